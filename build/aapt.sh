#!/usr/bin/env bash
# Run by Maven in target/: puts the AARs' classes on the class path, then makes R for the app,
# the framework and androidx.core, the resource apk, and Robolectric's test_config.properties.
set -euo pipefail
base=$1
framework_res=/usr/share/android-framework-res/framework-res.apk
mkdir -p classes aar generated-sources/r test-classes/com/android/tools
for aar in aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "aar/$name" && unzip -qo "$aar" -d "aar/$name"
    if [ -f "aar/$name/classes.jar" ]; then unzip -qo "aar/$name/classes.jar" -d classes -x 'META-INF/*'; fi
done
core_res=$(ls -d aar/core-1*/res)
aapt package -f -m --auto-add-overlay --extra-packages br.com.belvizo.balboa:androidx.core \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$core_res" \
    -A "$base/src/main/assets" -I "$framework_res" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=br.com.belvizo.pinon
PROPS
