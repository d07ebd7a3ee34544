#!/usr/bin/env bash
# Reports the resources that the sources name and res/ lacks: each R.<type>.<name> of the app's R
# (or of a package that gets a copy of it) that the generated R.java does not hold, and each
# numeric id (21xxxxxxxx, 0x7fxxxxxx) that res/values/public.xml does not pin. Prints nothing when
# all is there. Needs the R that the build makes: mvn -o -q -B generate-sources first.
set -euo pipefail
cd "$(dirname "$0")/.."
r=target/generated-sources/r/cn/ralledor/phone/R.java
[ -f $r ] || { echo "$r missing: run mvn generate-sources first" >&2; exit 2; }
src=src/main/java
awk '/public static final class/ {t = $5}
     /public static final int/ {n = ($4 == "int[]") ? $5 : $5; sub(/=.*/, "", n); print t "." n}' $r | sort -u > target/r-names.txt
# Files that import a library's own R (material, androidx...) are checked by the compiler instead.
grep -rlE --include='*.java' --include='*.kt' '^import (androidx|com\.google)[a-z0-9_.]*\.R;?$' $src | sort > target/r-libfiles.txt || true
grep -rnoE --include='*.java' --include='*.kt' '(^|[^.A-Za-z0-9_]|cn\.ralledor\.phone\.)R\.[a-z]+\.[A-Za-z0-9_]+' $src \
  | grep -v -F -f <(sed 's/$/:/' target/r-libfiles.txt) | grep -v '/R\$' \
  | sed -E 's/^([^:]+):([0-9]+):.*R\.([a-z]+)\.([A-Za-z0-9_]+)$/\3.\4 \1:\2/' | grep -v '^[a-z]*\.class ' \
  | awk 'NR == FNR {have[$1] = 1; next} !($1 in have) {print "missing R." $1 "  " $2}' target/r-names.txt -
pinned=$(grep -oE 'id="0x[0-9a-f]{8}"' src/main/res/values/public.xml | cut -d'"' -f2 | sort -u)
grep -rnoE --include='*.java' --include='*.kt' '\b(21[0-9]{8}|0x7f[0-9a-fA-F]{6})\b' $src | while IFS=: read -r f l v; do
  printf '0x%08x %s:%s\n' "$v" "$f" "$l"
done | awk 'NR == FNR {pin[$1] = 1; next} !($1 in pin) {print "unpinned " $1 "  " $2}' <(echo "$pinned") -
