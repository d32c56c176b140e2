#!/usr/bin/env bash
# Unpacks the AARs (target/aars), puts their classes on the class path (target/classes) and makes R and the
# resource table (target/resources.ap_) with Debian's aapt from src/main/res and the AARs' own resources.
set -euo pipefail
aars=target/aars
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for aar in "$aars"/*.aar; do
  d="${aar%.aar}/"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -d "$d"res ] && [ -f "$d"AndroidManifest.xml ]; then
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
rm -rf target/classes/META-INF
pkgs+=(com.talrarel.earnmoney com.we.sdk)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
