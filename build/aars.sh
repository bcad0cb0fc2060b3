#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ beside them) and runs Debian's aapt,
# which makes the R classes for the app and each AAR, and target/resources.ap_ for Robolectric.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x "META-INF/*" 2>/dev/null || true)
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  (cd "$target/test-classes" && unzip -qo "$dir/classes.jar" -x "META-INF/*" 2>/dev/null || true)
done
extra=$(IFS=:; echo "${packages[*]}:obnerel.li.xlib:com.draronex.out_pages")  # obnerel.li.xlib: the library views name their ids through its own R; com.draronex.out_pages: the out-of-app page's module R
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
