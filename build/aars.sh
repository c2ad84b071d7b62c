#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks every copied AAR, puts its classes into
# target/classes (test-only AARs into target/test-classes) and has aapt make R for the app and
# for every library package, and the resource apk that Robolectric reads.
#   bash build/aars.sh clean   forgets the AARs and classes of an earlier build
set -e
cd "$(dirname "$0")/.."
t=target
if [ "$1" = clean ]; then rm -rf $t/aars $t/classes $t/test-classes; exit 0; fi
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=(); pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in $t/aars/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $out
    done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.sybelix.news' | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
