#!/bin/bash
# Unpacks the AAR/apklib deps copied by maven-dependency-plugin, puts their classes.jar
# on the class path (target/classes, target/test-classes), generates R.java for the app
# and every library package, and packages res + assets into target/resources.ap_.
# Args: <project basedir> <build dir>
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
res=(-S "$B/src/main/res"); pkgs=()
for scope in main test; do
  [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
  mkdir -p "$out"
  for a in "$T/aars/$scope"/*; do
    [ -e "$a" ] || continue
    d=$T/unpacked/$(basename "${a%.*}"); rm -rf "$d"; mkdir -p "$d"; x "$a" "$d"
    [ -f "$d/classes.jar" ] && x "$d/classes.jar" "$out"
    if [ "${a##*.}" = aar ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out"; done; fi
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# VPI 2.4.1's private IcsLinearLayout.hasDividerBeforeChildAt clashes with the (hidden, protected)
# LinearLayout method visible in android-all: rename it, as it never overrode anything on a device.
ics=$T/unpacked/com.viewpagerindicator.library/src/com/viewpagerindicator/IcsLinearLayout.java
[ -f "$ics" ] && sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' "$ics"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
