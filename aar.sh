#!/usr/bin/env bash
# Makes the AARs that Maven resolves usable on a plain JVM build, as the Android build would: their
# classes.jar and libs/*.jar are unpacked into the class output, and their res/ folders are linked
# with Debian's aapt2 against framework-res into one resource apk, as a caller's app would link
# them, with an R class for every AAR package in the test classes. Robolectric finds that apk
# through com/android/tools/test_config.properties.
# Usage: aar.sh TARGET_DIR AAR...
set -euo pipefail
target=$1; shift
manifest=$(cd "$(dirname "$0")" && pwd)/src/main/AndroidManifest.xml
work=$target/aar
rm -rf "$work"
mkdir -p "$work/flat" "$work/gen" "$target/classes" "$target/test-classes/com/android/tools"
packages=io.github.ixrorex
overlays=()
for aar in "$@"; do
    dir=$work/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ]; then
        flat=$work/flat/$(basename "$dir").zip
        aapt2 compile --dir "$dir/res" -o "$flat"
        overlays+=(-R "$flat")
    fi
done
aapt2 link -o "$work/resources.apk" --manifest "$manifest" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk --java "$work/gen" \
    --extra-packages "$packages" "${overlays[@]}"
javac -nowarn -d "$target/test-classes" $(find "$work/gen" -name '*.java')
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$work/resources.apk
android_merged_manifest=$manifest
android_custom_package=io.github.ixrorex
PROPERTIES
