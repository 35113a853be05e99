#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R.java and resources.ap_ with aapt.
set -euo pipefail
t=$1
x=$t/aar-x
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=com.torritor.sy.sdk.core
for kind in main test; do
    out=$t/classes
    [ $kind = main ] || out=$t/test-classes
    for a in "$t"/aars/$kind/*.aar; do
        d=$x/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
        done
        [ $kind = main ] || continue
        if [ -s "$d/R.txt" ]; then
            pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        fi
        case $(basename "$a") in
            androidx.*) ;;
            *) if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi ;;
        esac
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
