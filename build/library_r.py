"""Writes an R class for each library package, with the symbols its R.txt names and the values
that the app's link gave them (target/R.txt), as Android's build does for library modules.
Usage: library_r.py APP_R_TXT OUT_DIR AAR_DIR..."""
import os, re, sys

app_r, out_dir, aar_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
values = {}
for line in open(app_r):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

for aar in aar_dirs:
    symbols, manifest = os.path.join(aar, 'R.txt'), os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.isfile(symbols) or os.path.getsize(symbols) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(symbols):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], {})[parts[2]] = values[(parts[1], parts[2])]
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for typ, names in sorted(types.items()):
            f.write(f'  public static final class {typ} {{\n')
            for name, (kind, value) in sorted(names.items()):
                value = value.replace('{', '{ ').replace('}', ' }') if kind == 'int[]' else value
                f.write(f'    public static final {kind} {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')
