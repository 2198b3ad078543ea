#!/usr/bin/env bash
# Run by the pom in generate-sources. Maven downloads AARs but puts none on a class path: this
# unpacks their classes into target/classes (test-scope ones into target/test-classes), then has
# Debian's aapt make R for the app and every library package, and the resources apk (res, raw and
# assets, with the soundfonts copied from Debian's timgm6mb-soundfont) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../target"
rm -rf aar generated-sources/r assets
mkdir -p classes test-classes aar generated-sources/r assets
res=() pkgs=()
for aar in aars/*.aar; do
  d=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  if [ -d "$d/res" ]; then
    # aapt2's <id name="x"/> form, which aapt v1 rejects
    { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0 -r sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g'
    res+=(-S "$d/res")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in aars-test/*.aar; do
  [ -f "aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > aar/test.jar && unzip -qo aar/test.jar -d test-classes
done
cp /usr/share/sounds/sf2/TimGM6mb.sf2 assets/AcousticSteel.SF2
cp /usr/share/sounds/sf2/TimGM6mb.sf2 assets/RLNDGM.SF2
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -A assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
