#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars, puts their
# classes on the class path (main ones in target/classes, test ones in target/test-classes), and
# links the app's resources with theirs through Debian's aapt into R classes and the resource
# table that Robolectric loads through com/android/tools/test_config.properties.
set -e
shopt -s nullglob
T=target
RES=(-S src/main/res)
PKGS=()
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
    d=${aar%.aar}
    out=$T/classes
    [[ $aar == $T/aars/test/* ]] && out=$T/test-classes
    rm -rf "$d"
    mkdir -p "$out"
    unzip -q "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    # AARs ship no R class: one is made under each package whose R.txt lists resources.
    [ -s "$d/R.txt" ] && PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ElteTra.largefilelocatorandremover
END
