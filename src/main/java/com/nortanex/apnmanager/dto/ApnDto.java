/*
 * Holds one APN's settings as an immutable value: all twenty-five fields are final and set once by
 * the constructor, which the nested builder calls with its own mutable copies. Getters expose the
 * fields to ApnDtoMapper, which turns them into provider columns. Equality and hashing use every
 * field, so two instances match only when each field matches, nulls included. The builder has
 * setters for eight fields only, and every other field reaches the constructor as null.
 */
package com.nortanex.apnmanager.dto;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Any field may be null, and a null means the value is absent, so the mapper leaves that column
 * out.
 */
public class ApnDto {
  private final String name;
  private final String apn;
  private final String mcc;
  private final String mnc;
  private final String numeric;
  private final String type;
  private final String mmsc;
  private final String mmsPort;
  private final String mmsProxy;
  private final String protocol;
  private final String roamingProtocol;
  private final String user;
  private final String password;
  private final String carrierId;
  private final String port;
  private final String proxy;
  private final String server;
  private final String mvnoType;
  private final String mvnoMatchData;
  /**
   * Boxed rather than primitive so that null can mark the value as unset instead of defaulting to
   * zero.
   */
  private final Long subscriptionId;
  /**
   * The Integer fields are boxed for the same reason: null means the column is not written.
   */
  private final Integer bearer;
  private final Integer networkTypeBitmask;
  private final Integer carrierEnabled;
  private final Integer current;
  private final Integer authType;

  /**
   * Stores the arguments as given, with no checks or copying. Argument order must match the field
   * list exactly, because neighbouring parameters share types and a swap still compiles.
   */
  public ApnDto(final String name,
      final String apn,
      final String mcc,
      final String mnc,
      final String numeric,
      final String type,
      final String mmsc,
      final String mmsPort,
      final String mmsProxy,
      final String protocol,
      final String roamingProtocol,
      final String user,
      final String password,
      final String carrierId,
      final String port,
      final String proxy,
      final String server,
      final String mvnoType,
      final String mvnoMatchData,
      final Long subscriptionId,
      final Integer bearer,
      final Integer networkTypeBitmask,
      final Integer carrierEnabled,
      final Integer current,
      final Integer authType) {
    this.name = name;
    this.apn = apn;
    this.mcc = mcc;
    this.mnc = mnc;
    this.numeric = numeric;
    this.type = type;
    this.mmsc = mmsc;
    this.mmsPort = mmsPort;
    this.mmsProxy = mmsProxy;
    this.protocol = protocol;
    this.roamingProtocol = roamingProtocol;
    this.user = user;
    this.password = password;
    this.carrierId = carrierId;
    this.port = port;
    this.proxy = proxy;
    this.server = server;
    this.mvnoType = mvnoType;
    this.mvnoMatchData = mvnoMatchData;
    this.subscriptionId = subscriptionId;
    this.bearer = bearer;
    this.networkTypeBitmask = networkTypeBitmask;
    this.carrierEnabled = carrierEnabled;
    this.current = current;
    this.authType = authType;
  }

  /**
   * Getters return the stored references directly.
   */
  public String getApn() {
    return apn;
  }

  public Integer getAuthType() {
    return authType;
  }

  public Integer getBearer() {
    return bearer;
  }

  public Integer getCarrierEnabled() {
    return carrierEnabled;
  }

  public String getCarrierId() {
    return carrierId;
  }

  public Integer getCurrent() {
    return current;
  }

  public String getMcc() {
    return mcc;
  }

  public String getMmsPort() {
    return mmsPort;
  }

  /**
   * Requires the exact same class, so a subclass instance never equals an ApnDto even when its
   * fields are identical.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o == null || ApnDto.class != o.getClass()) {
      return false;
    }
    final ApnDto apnDTO = (ApnDto) o;
    // The negated chain of negated checks is true only when all twenty-five pairs are equal.
    // Objects.equals treats two nulls as equal, so two instances built with no fields set compare
    // equal.
    return !(!Objects.equals(name, apnDTO.name) || !Objects.equals(apn, apnDTO.apn) || !Objects.equals(mcc, apnDTO.mcc)
        || !Objects.equals(mnc, apnDTO.mnc) || !Objects.equals(numeric, apnDTO.numeric) || !Objects.equals(type,
        apnDTO.type) || !Objects.equals(mmsc, apnDTO.mmsc) || !Objects.equals(mmsPort, apnDTO.mmsPort) || !Objects
        .equals(mmsProxy, apnDTO.mmsProxy) || !Objects.equals(protocol, apnDTO.protocol) || !Objects.equals(
        roamingProtocol, apnDTO.roamingProtocol) || !Objects.equals(user, apnDTO.user) || !Objects.equals(password,
        apnDTO.password) || !Objects.equals(carrierId, apnDTO.carrierId) || !Objects.equals(port, apnDTO.port)
        || !Objects.equals(proxy, apnDTO.proxy) || !Objects.equals(server, apnDTO.server) || !Objects.equals(mvnoType,
        apnDTO.mvnoType) || !Objects.equals(mvnoMatchData, apnDTO.mvnoMatchData) || !Objects.equals(subscriptionId,
        apnDTO.subscriptionId) || !Objects.equals(bearer, apnDTO.bearer) || !Objects.equals(networkTypeBitmask,
        apnDTO.networkTypeBitmask) || !Objects.equals(carrierEnabled,
        apnDTO.carrierEnabled) || !Objects.equals(current, apnDTO.current) || !Objects
        .equals(authType, apnDTO.authType));
  }

  public String getType() {
    return type;
  }

  public String getNumeric() {
    return numeric;
  }

  public String getMmsc() {
    return mmsc;
  }

  public String getMnc() {
    return mnc;
  }

  /**
   * Hashes the same twenty-five fields that equals compares, so equal instances share a hash.
   * Adding a field means updating equals, hashCode, toString and the constructor together.
   */
  @Override
  public int hashCode() {
    return Objects
        .hash(name, apn, mcc, mnc, numeric, type, mmsc, mmsPort, mmsProxy, protocol, roamingProtocol, user, password,
            carrierId, port, proxy, server, mvnoType, mvnoMatchData, subscriptionId, bearer, networkTypeBitmask,
            carrierEnabled, current, authType);
  }

  public String getMmsProxy() {
    return mmsProxy;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getMvnoMatchData() {
    return mvnoMatchData;
  }

  public String getMvnoType() {
    return mvnoType;
  }

  public String getName() {
    return name;
  }

  public Integer getNetworkTypeBitmask() {
    return networkTypeBitmask;
  }

  public String getPassword() {
    return password;
  }

  public String getPort() {
    return port;
  }

  public String getProxy() {
    return proxy;
  }

  @NonNull
  @Override
  public String toString() {
    // Quotes each string field, so a null string shows as 'null' in quotes while boxed numbers
    // print bare. The password value appears as stored.
    return "ApnDTO{" +
        "name='" + name + '\'' +
        ", apn='" + apn + '\'' +
        ", mcc='" + mcc + '\'' +
        ", mnc='" + mnc + '\'' +
        ", numeric='" + numeric + '\'' +
        ", type='" + type + '\'' +
        ", mmsc='" + mmsc + '\'' +
        ", mmsPort='" + mmsPort + '\'' +
        ", mmsProxy='" + mmsProxy + '\'' +
        ", protocol='" + protocol + '\'' +
        ", roamingProtocol='" + roamingProtocol + '\'' +
        ", user='" + user + '\'' +
        ", password='" + password + '\'' +
        ", carrierId='" + carrierId + '\'' +
        ", port='" + port + '\'' +
        ", proxy='" + proxy + '\'' +
        ", server='" + server + '\'' +
        ", mvnoType='" + mvnoType + '\'' +
        ", mvnoMatchData='" + mvnoMatchData + '\'' +
        ", subscriptionId=" + subscriptionId +
        ", bearer=" + bearer +
        ", networkTypeBitmask=" + networkTypeBitmask +
        ", carrierEnabled=" + carrierEnabled +
        ", current=" + current +
        ", authType=" + authType +
        '}';
  }

  public String getRoamingProtocol() {
    return roamingProtocol;
  }

  public String getServer() {
    return server;
  }

  public Long getSubscriptionId() {
    return subscriptionId;
  }

  public String getUser() {
    return user;
  }

  /**
   * Collects values in mutable fields and hands them to the constructor in build; any field left
   * unset stays null.
   */
  public static final class ApnDtoBuilder {
    private String name;
    private String apn;
    private String mcc;
    private String mnc;
    private String numeric;
    private String type;
    private String mmsc;
    private String mmsPort;
    private String mmsProxy;
    private String protocol;
    private String roamingProtocol;
    private String user;
    private String password;
    private String carrierId;
    private String port;
    private String proxy;
    private String server;
    private String mvnoType;
    private String mvnoMatchData;
    private Long subscriptionId;
    private Integer bearer;
    private Integer networkTypeBitmask;
    private Integer carrierEnabled;
    private Integer current;
    private Integer authType;

    /**
     * Private, so instances come only from newBuilder.
     */
    private ApnDtoBuilder() {
    }

    public static ApnDtoBuilder newBuilder() {
      return new ApnDtoBuilder();
    }

    /**
     * Each call makes a new ApnDto from the current values. One builder can therefore produce
     * several instances, and later setter calls do not change objects already built.
     */
    public ApnDto build() {
      return new ApnDto(name, apn, mcc, mnc, numeric, type, mmsc, mmsPort, mmsProxy, protocol, roamingProtocol, user,
          password, carrierId, port, proxy, server, mvnoType, mvnoMatchData, subscriptionId, bearer, networkTypeBitmask,
          carrierEnabled, current, authType);
    }

    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained.
     * The last call for a field wins.
     */
    public ApnDto.ApnDtoBuilder setMnc(final String mnc) {
      this.mnc = mnc;
      return this;
    }

    public ApnDto.ApnDtoBuilder setName(final String name) {
      this.name = name;
      return this;
    }

    public ApnDto.ApnDtoBuilder setNumeric(final String numeric) {
      this.numeric = numeric;
      return this;
    }

    public ApnDto.ApnDtoBuilder setProtocol(final String protocol) {
      this.protocol = protocol;
      return this;
    }

    public ApnDto.ApnDtoBuilder setRoamingProtocol(final String roamingProtocol) {
      this.roamingProtocol = roamingProtocol;
      return this;
    }

    public ApnDto.ApnDtoBuilder setType(final String type) {
      this.type = type;
      return this;
    }

    public ApnDto.ApnDtoBuilder setApn(final String apn) {
      this.apn = apn;
      return this;
    }

    public ApnDto.ApnDtoBuilder setMcc(final String mcc) {
      this.mcc = mcc;
      return this;
    }
  }
}
