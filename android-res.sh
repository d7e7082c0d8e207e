#!/usr/bin/env bash
# Unpacks the copied AARs (classes into target/classes), mends what Debian's aapt 1 can't read in
# their resources, and makes R and the resource table (target/resources.ap_) with aapt.
# Called by the build: android-res.sh <aar-dir> <target-dir>
set -euo pipefail
aars=$1
target=$2
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g'
        [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#"@id/#"@+id/#g'
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    # The old support libraries get their R from the androidx resources of the same names.
    case "$(basename "$aar")" in
        com.android.support.*) ;;
        *) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;;
    esac
done
packages+=(com.arlib.floatingsearchview)

extra=$(IFS=:; echo "${packages[*]}")
# Robolectric reads assets from this package only, so the tests' own assets are packed in too.
assets=(-A "$root/src/main/assets")
[ -d "$root/src/test/assets" ] && assets+=(-A "$root/src/test/assets")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${assets[@]}" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra" \
    -S "$root/src/main/res" -S "$root/stubs/res" "${res_args[@]}"
