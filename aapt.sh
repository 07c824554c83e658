#!/bin/sh
# Links the app's and the AARs' resources with Debian's aapt into target/mandarin.ap_ (assets
# included), unpacks the AARs' classes and compiles the generated R classes into target/classes.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/r
mkdir -p target/classes target/r
S= P=
for aar in target/aar/*.aar; do
  d=target/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J target/r -F target/mandarin.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
