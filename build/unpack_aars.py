#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to <target>/aars.

Each AAR's classes.jar (and its libs/*.jar) goes into <target>/classes, so that the modules that
depend on this one compile and test against them. Each AAR's res/ goes into <target>/aar-res/<name>,
rewritten where Debian's aapt (aapt1, API 29) can't read it, and its package into
<target>/aar-res/packages.txt for aapt's --extra-packages.
"""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
aars, classes, res_out = (os.path.join(target, d) for d in ('aars', 'classes', 'aar-res'))
stamp = os.path.join(target, 'aars.stamp')
names = sorted(n for n in os.listdir(aars) if n.endswith('.aar')) + [str(os.path.getmtime(__file__))]
if os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
    sys.exit(0)
shutil.rmtree(res_out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(res_out, exist_ok=True)

QUALIFIER_V = re.compile(r'-v(\d+)$')


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/') and not (entry.startswith('META-INF/services/') or entry.endswith('.kotlin_module')):
                continue
            path = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(entry))


def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="m3_fab_corner_size">30%</dimen>',
                  '<item name="m3_fab_corner_size" type="fraction">30%</item>', text)
    text = text.replace('@dimen/m3_fab_corner_size', '@fraction/m3_fab_corner_size')
    return text


packages = []
for name in names[:-1]:
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        entries = aar.namelist()
        if 'classes.jar' in entries:
            unpack_jar(aar.read('classes.jar'))
        for entry in entries:
            if entry.startswith('libs/') and entry.endswith('.jar'):
                unpack_jar(aar.read(entry))
        res = [e for e in entries if e.startswith('res/') and not e.endswith('/')]
        if not res:
            continue
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        macros = {}
        for entry in res:
            if entry.startswith('res/values'):
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', aar.read(entry).decode('utf-8')):
                    macros[m.group(1)] = m.group(2).strip()
        lib_dir = os.path.join(res_out, name[:-4])
        for entry in res:
            folder = entry.split('/')[1]
            v = QUALIFIER_V.search(folder)
            if v and int(v.group(1)) >= 31:
                continue
            data = aar.read(entry)
            if entry.endswith('.xml'):
                text = data.decode('utf-8')
                text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
                if folder.startswith('values'):
                    text = rewrite_values(text, macros)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            path = os.path.join(lib_dir, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(data)
        packages.append(package)

with open(os.path.join(res_out, 'packages.txt'), 'w') as out:
    out.write('\n'.join(sorted(set(packages))) + '\n')
with open(stamp, 'w') as out:
    out.write('\n'.join(names))
