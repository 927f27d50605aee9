#!/usr/bin/env bash
# Copies src/main/java to <build dir>/src, less the files that are not brought into the build yet
# (the pom's <build.excluded> list: one glob a line, relative to src/main/java). kotlinc and javac
# compile the copy. When the list is empty, this step and the list go.
set -euo pipefail
base=$1 out=$2 excluded=$3
rm -rf "$out/src" && mkdir -p "$out/src" && cp -r "$base/src/main/java/." "$out/src/"
shopt -s globstar nullglob
cd "$out/src"
while read -r pattern; do
  [ -n "$pattern" ] || continue
  for f in $pattern; do rm -rf "$f"; done
done <<< "$excluded"
find . -type d -empty -delete
