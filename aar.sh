# Unpacks the AARs that Maven copied, makes R with aapt and compiles it with stubs/ into target/classes.
set -e
res= pkgs=
mkdir -p target/gen
for a in target/dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen --extra-packages $pkgs -F target/res.apk
javac -nowarn -d target/classes -cp "$1" $(find target/gen stubs -name '*.java')
