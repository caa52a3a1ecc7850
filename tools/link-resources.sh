#!/bin/bash
# Unpacks the AARs that Maven copied (target/aars/main, target/aars/test) onto the class paths and links the
# app's resources with theirs through Debian's aapt into R.java and app.ap_ (see README).
set -e
B="${1:-target}"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$B/classes" "$B/test-classes" "$B/generated-sources/r" "$B/aar-x"
RES_ARGS=() PKGS=()
for scope in main test; do
  out="$B/classes"; [ "$scope" = test ] && out="$B/test-classes"
  for aar in "$B/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$B/aar-x/$scope/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
      for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && (cd "$out" && jar xf "$lib"); done
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
          -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
          -e 's#<id name=#<item type="id" name=#g' {} +
      fi
      rm -rf "$out/META-INF"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" -F "$B/app.ap_" --extra-packages "$EXTRA"
