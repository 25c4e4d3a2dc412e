#!/bin/bash
# Unpacks each AAR that the dependency plugin copied to target/aar: its classes go into
# target/classes, and Debian's aapt compiles its resources with the app's into R classes
# (target/generated-sources/r) and the resource apk that Robolectric reads (target/resources.apk).
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes generated-sources/r
res=() pkgs=()
for f in aar/*.aar; do
    d=aar-x/$(basename "$f" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
    if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk
