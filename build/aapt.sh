#!/bin/bash
# Makes the R classes and the resources APK: the app's res/ and every library's res/ (unpacked and
# rewritten by unpack_aars.py), linked by Debian's aapt against Android's framework-res.apk.
# Writes com/android/tools/test_config.properties, through which Robolectric finds them.
# Arguments: <src/main> <libraries' aar-res> <target> [<test classes>, default <target>/test-classes]
set -euo pipefail
main=$(realpath "$1") libs=$(realpath "$2") target=$(realpath "$3")
test_classes=${4:-$target/test-classes}
# Packages of the app's own code that import an R, or use one of their own package.
app_packages="accountweb app app.attrs app.attrs2 app.collections2 app.deeplink3 app.foryou app.galtarex
  app.resources app.tracking app.ui app.upload com.evromex.android.accountweb com.evromex.android.recipe.presentation
  com.garrorio.uicomponents.android common composable.foryou design explore foryou galtarex myrecipes planner
  presentation recipe res resources shared shoppinglist torvetor.ui"
gen=$target/generated-sources/r
apk=$target/resources.apk
stamp=$target/aapt.stamp
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -1)
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=$package
android_merged_assets=$target/assets
PROPS
inputs=$(find "$main/res" "$main/AndroidManifest.xml" "$libs/packages.txt" "$0" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$apk" ]; then exit 0; fi
rm -rf "$gen"; mkdir -p "$gen" "$target/assets"
lib_res=()
for d in "$libs"/*/res; do lib_res+=(-S "$d"); done
extra=$( (cat "$libs/packages.txt"; echo $app_packages | tr ' ' '\n') | sort -u | paste -sd: )
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${lib_res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$apk"
# The lines naming android:lStar (API 31) are filtered out of the library res, so R lacks the index
# that androidx.core's colour-state-list code reads: it gets the index of core's own lStar attribute.
find "$gen" -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
touch "$stamp"
