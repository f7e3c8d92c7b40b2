# Run by Maven in generate-sources: takes the classes of each AAR dependency into target/classes
# (so javac and the tests see them) and makes R and the resource package with Debian's aapt, the
# library resources laid under the app's own. androidx.test:monitor, a test AAR, is kept apart:
# surefire adds target/aar/classes.jar.
set -e
cd target/aar
S= X=
for a in *.aar; do
  n=${a%.aar}
  rm -rf "$n" && mkdir "$n" && (cd "$n" && jar xf "../$a")
  if [ "$a" = monitor.aar ]; then cp "$n/classes.jar" classes.jar; continue; fi
  [ -f "$n/classes.jar" ] && (mkdir -p ../classes && cd ../classes && jar xf "../aar/$n/classes.jar")
  if [ -d "$n/res" ] && [ -n "$(ls -A "$n/res")" ]; then
    S="$S -S target/aar/$n/res"
    X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -n 1)"
  fi
done
cd ../..
rm -rf target/classes/META-INF
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages "${X#:}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
