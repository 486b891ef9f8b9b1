#!/usr/bin/env bash
# Run by the Maven build: unpacks each AAR's classes where compile and tests see them, makes R for
# the app, the library and every AAR's package with Debian's aapt, and tells Robolectric where the
# resource apk and the manifest are.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes test-classes/com/android/tools
res=(-S ../src/main/res) pkgs=com.ralrobex.scanlibrary
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'; done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt v1 refuses <id name="x"/> in values
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
# AARs that only the tests use (Robolectric's androidx.test)
for a in test-aars/*.aar; do
    if [ ! -f "aars/$(basename "$a")" ]; then
        unzip -qo -p "$a" classes.jar > aar/test.jar
        unzip -qo aar/test.jar -d test-classes -x 'META-INF/*'
    fi
done
aapt package -f -m --auto-add-overlay -0 ogg -0 wav -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J gen -F res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.tools.box\n' \
    "$PWD/res.apk" "$(dirname "$PWD")/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
