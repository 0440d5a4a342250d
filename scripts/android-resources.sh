#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the androidx AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class
# path (the test-scope ones in target/aar/test-classes, which surefire adds),
# and has Debian's aapt make R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
package=com.alberio.editor.carphotoframe.carphotoeditor
rm -rf "$target/aar/unpacked" "$target/aar/test-classes"
mkdir -p "$target/aar/unpacked" "$target/aar/test-classes" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resources=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/unpacked/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$target/aar/main/$name.aar" ]; then
        classes=$target/classes
        [ -d "$dir/res" ] && resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    else
        classes=$target/aar/test-classes
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=$package
PROPERTIES
