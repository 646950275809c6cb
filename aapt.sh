#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR of target/aar, puts its classes.jar into
# target/classes, and links the app's resources with those of the AARs into R.java and
# target/resources.ap_ with Debian's aapt.   Usage: bash aapt.sh FRAMEWORK_RES_APK
set -euo pipefail
FRAMEWORK=$1
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_
