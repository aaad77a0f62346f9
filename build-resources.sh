#!/usr/bin/env bash
# Does what Android's build tools would do, for Maven: unpacks the AARs that the
# maven-dependency-plugin copied to target/aar, puts the classes of the app's own AARs into
# target/classes (as an APK would hold them) and those of the test AARs into target/test-classes,
# and compiles the app's resources with theirs through Debian's aapt into the R classes and the
# resource apk that Robolectric reads (see src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
packages=()
for kind in main test; do
    for aar in "$t/aar/$kind"/*.aar; do
        name=$(basename "$aar" .aar)
        # The test copy holds the app's AARs too: those are unpacked once, as main.
        if [ "$kind" = test ] && [ -f "$t/aar/main/$name.aar" ]; then continue; fi
        dir="$t/aar/unpacked/$name"
        unzip -q -o "$aar" -d "$dir"
        if [ "$kind" = main ]; then out="$t/classes"; else out="$t/test-classes"; fi
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out"; fi
        if [ "$kind" = main ]; then
            if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
