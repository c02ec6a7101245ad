#!/usr/bin/env bash
# Run by Maven in generate-sources: does the Android part of the build that Maven can't.
# Unpacks the AARs that Maven resolved (their classes into target/classes, test-only ones into
# target/test-classes), links the app's and the libraries' resources with Debian's aapt into R
# classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
pkg=com.lordalor.footballwallpapershd4k
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

# $1: the AARs, one a line; $2: where their classes go. Prints each unpacked folder.
unpack() {
  while read -r aar; do
    [ -n "$aar" ] || continue
    local d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$d"
  done <<< "$1"
}
main=$(tr ':' '\n' < "$t/aars.txt")
libs=$(unpack "$main" "$t/classes")
unpack "$(tr ':' '\n' < "$t/aars-all.txt" | grep -vxF "$main")" "$t/test-classes" > /dev/null

# Library resources, respelled where only aapt2 takes their spelling.
res=(-S src/main/res)
for d in $libs; do
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --output-text-symbols "$t"

# Each library's R class, from its R.txt with the ids aapt gave the app (target/R.txt).
for d in $libs; do
  [ -s "$d/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  mkdir -p "$t/generated-sources/r/${lib//.//}"
  sort -s -k2,2 "$d/R.txt" | awk -v pkg="$lib" '
    FNR == NR { app[$2 " " $3] = $0; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    {
      line = ($2 " " $3) in app ? app[$2 " " $3] : $0
      if ($2 != type) { if (type) print "}"; type = $2; print "public static final class " type " {" }
      value = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      print "public static " $1 " " $3 " = " value ";"
    }
    END { print "}\n}" }' "$t/R.txt" - > "$t/generated-sources/r/${lib//.//}/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
EOF
