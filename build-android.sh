#!/usr/bin/env bash
# Run by the pom in generate-sources: filters the sources that build, unpacks the AARs onto
# the class path and makes R (final ids) with Debian's aapt from our res and the AARs' res.
set -euo pipefail
T=target
# 1. sources: src/main/java less the first-commit files listed in build-excludes.txt
rm -rf $T/build-src && mkdir -p $T && cp -r src/main/java $T/build-src
{ grep -v '^\s*\(#\|$\)' build-excludes.txt || true; } | while read -r f; do rm -f "$T/build-src/$f"; done
# 2. AARs: classes (and their libs/*.jar) into target/classes, res kept for aapt
mkdir -p $T/classes $T/aar
res=(); pkgs="com.eldedor.app.decor:com.norvonia.dream"
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [[ ! -d $d ]]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && unzip -qo "$j" -d $T/classes; done
  fi
  [[ -d $d/res && -n $(ls -A "$d/res") ]] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $p ]] && pkgs="$pkgs:$p"
done
# 3. R for the app's packages and each AAR's package, and the resource apk Robolectric loads
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F $T/resources.ap_
