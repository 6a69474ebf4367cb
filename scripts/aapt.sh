#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes go to target/classes, their
# res/ to aapt beside src/main/res. aapt then writes the R classes (target/generated-sources/r) and the resource apk
# (target/resources.ap_) that Robolectric reads. Test-scope AARs (target/aar-test) give their classes to target/test-classes.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.wellatro.ad:com.wellatro.customwidgets:com.wellatro.video:com.wellatro.news.image:com.wellatro.news.share:com.wellatro.commonutil:com.chaozh.iReaderFree:com.shuzilm.sdk
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for aar in $t/aar-test/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  [ -d "$d" ] || { mkdir -p "$d" $t/test-classes && unzip -qo "$aar" -d "$d" &&
                   unzip -qo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*'; }
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --custom-package com.wellatro.news --extra-packages "$pkgs"
