#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/dependency:
# unpacks them, puts their classes in target/classes, builds target/app.ap_ and the R classes with aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
export PATH="${JAVA_HOME:+$JAVA_HOME/bin:}$PATH"
rm -rf aar r && mkdir -p aar r classes
res=() pkgs=()
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$OLDPWD/$1"); fi; }
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar)
  unz "$f" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" classes
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values*/*.xml  # aapt2-only shorthand
aapt package -f -m -J r -F app.ap_ -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -encoding UTF-8 -d classes $(find r -name R.java)
