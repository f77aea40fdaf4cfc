/*
 * Persists one APN description and reports success as a boolean.
 */
package com.nortanex.apnmanager.service;

import com.nortanex.apnmanager.dto.ApnDto;

public interface ApnWriter {
  boolean saveApn(final ApnDto apnDTO);
}
