#!/usr/bin/env bash
# Called by the build (pom.xml) with its build directory. It puts the classes of the unpacked AARs
# beside the app's, links the resources of the app, of stubs/ and of the AARs with Debian's aapt
# into R.java (for the app and for each library package) and into the resource package that
# Robolectric reads, and tells Robolectric where they lie (test_config.properties).
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes/com/android/tools" "$T/test-classes" "$T/generated-sources/r" "$T/assets"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=(agency.tango.materialintroscreen)
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  name=$(basename "$d")
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  dest=$T/classes
  [[ $name == androidx.test.* ]] && dest=$T/test-classes  # Robolectric's, for the tests alone
  if [ ! -f "$dest/.$name" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    touch "$dest/.$name"
  fi
  [ "$name" = androidx.core.core ] && continue  # androidx.core: its classes alone, for EasyPermissions
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -d "$d/res" ] || [ -f "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
END
