#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (classes into target/classes) and target/test-aars (into
# target/test-classes), then runs aapt over the app's resources and the libraries': R sources, the resource package
# and the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target; res=(-S src/main/res); pkgs=
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=$t/aar/$(basename "$aar" .aar); out=$t/classes
  [[ $aar == */test-aars/* ]] && out=$t/test-classes
  rm -rf "$d"; mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ "$out" = "$t/classes" ] || continue
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -d "$d/res" ] || continue
  # aapt v1 takes an id only in the form <item type="id" name="x"/>.
  find "$d/res" -name 'values*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
  res+=(-S "$d/res")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A src/main/assets --extra-packages "${pkgs#:}" -J "$t/generated-sources/r" -F "$t/app.ap_"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$t/app.ap_" \
  android_custom_package=com.welrolia.selfcare > "$t/test-classes/com/android/tools/test_config.properties"
