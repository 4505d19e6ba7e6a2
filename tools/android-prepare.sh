#!/usr/bin/env bash
# Build step run by maven-antrun-plugin: Maven puts no AAR on a class path, so this unpacks
# each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
# target/test-classes), then links src/main/res and every AAR's res with Debian's aapt into
# R.java files (target/generated-sources/r) and a resource apk (target/resources.ap_).
set -euo pipefail
target=$1
framework=$2
unpack() { # $1: folder of AARs, $2: classes folder
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    echo "$dir"
  done
}
dirs=$(unpack "$target/aars/main" "$target/classes")
unpack "$target/aars/test" "$target/test-classes" > /dev/null

res=(-S src/main/res)
packages=()
for dir in $dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# The project keeps its own Manifest.java; aapt's copy stays out of the compile.
rm -f "$gen/com/miberio/acme/Manifest.java"
