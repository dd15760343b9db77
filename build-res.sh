#!/bin/bash
# Build step run by Maven (generate-sources): unpacks each AAR that copy-dependencies put in
# target/aars, puts its classes.jar and libs/*.jar into target/classes, makes R with Debian's aapt
# from the app's res and each AAR's res, and writes the config through which Robolectric finds
# the app's manifest and resources.
set -e
cd "$(dirname "$0")"
GEN=target/generated-sources/r
AP=target/resources.ap_
mkdir -p target/classes/com/android/tools $GEN
S=""; P=""
for a in target/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*'
  done
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $AP \
  --extra-packages "${P#:}" -S src/main/res $S
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.cupidlove\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$AP" > target/classes/com/android/tools/test_config.properties
