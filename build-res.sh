#!/bin/bash
# Compiles the app's and the AARs' resources with Debian's aapt2 into target/app-res.apk,
# generates R, and unpacks the AARs' classes into target/classes (Maven cannot read AARs).
set -e
cd "$(dirname "$0")"
base=$(pwd)
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/flat $T/aar-x $T/generated-sources/r
mkdir -p $T/flat $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
links=()
for aar in $T/aars/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar-x/$n
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
        aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        links+=(-R $T/flat/$n.zip --extra-packages "$pkg")
    fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app-res.apk -I $FW --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --auto-add-overlay "${links[@]}" -R $T/flat/app.zip --java $T/generated-sources/r
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/app-res.apk
android_custom_package=com.work.jdwork
P
