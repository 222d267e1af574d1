#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: their classes into the class output, their res and packages
# into one aapt run with the app's own res, which writes R and resources.apk.
set -eu
res=(-S src/main/res)
packages=
for aar in target/dependency/*.aar
do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.apk
