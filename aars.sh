#!/usr/bin/env bash
# Build step (called by the pom in generate-sources): Maven puts no AAR on a class path, so each
# AAR copied to target/aars is unpacked here: its classes into target/classes (the test AARs into
# target/test-classes) and its res/ beside it. Then aapt makes the R classes and the resources apk
# that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_dirs=()
packages=(com.mp.apptools com.base.resources com.bluetooth.status)
for aar in "$T"/aars/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aars/unpacked/$name"
  case "$aar" in */test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  if [ ! -f "$dir.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$dir/classes"
      rm -rf "$dir/classes/META-INF"
      cp -r "$dir/classes/." "$out/"
    fi
    touch "$dir.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  # An R class is made only for a library whose own code names it.
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -d "$dir/classes" ] && grep -rqlF "${pkg//.//}/R\$" "$dir/classes"; then
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
