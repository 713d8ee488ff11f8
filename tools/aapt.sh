#!/bin/bash
# usage: aapt.sh SRC_DIR OUT_DIR AARS_DIR
# Compiles SRC_DIR/src/main/res (and assets) with every AAR's res/ (unpacked and normalized by
# unpack-aars.sh) with Debian's aapt v1 against framework-res.apk (API 29). Writes
#   OUT_DIR/generated-sources/r/**/R.java   (the app's R + one R per library package)
#   OUT_DIR/resources.ap_                    (compiled resources + binary manifest, for Robolectric)
set -euo pipefail
M=$1; O=$2; A=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
S=()
for r in "$A"/*/res; do [ -n "$(ls -A "$r" 2>/dev/null)" ] && S+=(-S "$r"); done
PKGS=$(paste -sd: "$A/packages.txt")
ASSETS=()
[ -d "$M/src/main/assets" ] && ASSETS=(-A "$M/src/main/assets")
rm -rf "$O/generated-sources/r"; mkdir -p "$O/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$M/src/main/AndroidManifest.xml" \
  -S "$M/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  --extra-packages "$PKGS" \
  -I "$FW" \
  -J "$O/generated-sources/r" \
  -F "$O/resources.ap_"
