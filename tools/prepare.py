#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Copies src/main/java to target/src-main, less the files that left-out.txt names.
2. Unpacks each AAR (target/aars.txt, target/test-aars.txt) : classes.jar and libs/*.jar into
   target/classes (test AARs into target/test-classes), res/ into target/aar-res, rewritten for
   Debian's aapt 10 (it knows neither <macro> nor attributes newer than API 29).
3. Runs aapt on the manifest, src/main/res, src/main/assets and the AARs' res: target/resources.ap_ for Robolectric,
   and R.txt, from which it writes and compiles the R class of every AAR's package and of every
   package of the app whose R the built sources name.
Each step is skipped when its inputs have not changed.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SRC = os.path.join(ROOT, 'src/main/java')
COPY = os.path.join(TARGET, 'src-main')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
AAR_DIR = os.path.join(TARGET, 'aar')
RES_DIR = os.path.join(TARGET, 'aar-res')
NS = {'android': 'http://schemas.android.com/apk/res/android', 'app': 'http://schemas.android.com/apk/res-auto',
      'aapt': 'http://schemas.android.com/aapt', 'tools': 'http://schemas.android.com/tools'}


def digest(*parts):
    h = hashlib.sha1()
    for p in parts:
        h.update(p.encode() if isinstance(p, str) else p)
    return h.hexdigest()


def stamp_ok(path, value):
    return os.path.exists(path) and open(path).read() == value


def tree_digest(top):
    h = hashlib.sha1()
    for d, _, files in sorted(os.walk(top)):
        for f in sorted(files):
            p = os.path.join(d, f)
            st = os.stat(p)
            h.update(f'{p}:{st.st_size}:{st.st_mtime_ns}'.encode())
    return h.hexdigest()


# ---------------------------------------------------------------- 1. sources less the left-out list
def left_out_patterns():
    path = os.path.join(ROOT, 'left-out.txt')
    pats = []
    if os.path.exists(path):
        for line in open(path):
            line = line.split('#', 1)[0].strip()
            if line:
                pats.append(line)
    return pats


def pattern_regex(pats):
    parts = []
    for p in pats:
        if p.endswith('/'):
            p += '**'
        r = re.escape(p).replace(r'\*\*/', '(?:.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*').replace(r'\?', '[^/]')
        parts.append(r)
    return re.compile('^(?:' + '|'.join(parts) + ')$') if parts else None


def copy_sources():
    rx = pattern_regex(left_out_patterns())
    wanted = set()
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if rx is None or not rx.match(rel):
                wanted.add(rel)
    for d, _, files in os.walk(COPY):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), COPY)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        s, t = os.path.join(SRC, rel), os.path.join(COPY, rel)
        if not os.path.exists(t) or os.stat(t).st_mtime_ns != os.stat(s).st_mtime_ns:
            os.makedirs(os.path.dirname(t), exist_ok=True)
            shutil.copy2(s, t)
    return wanted


# ---------------------------------------------------------------- 2. AARs
def aar_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def aar_key(path):
    return os.path.basename(path)[:-4]


SUPPORT = [(b'android/support/annotation/', b'androidx/annotation/'),
           (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
           (b'android/support/v4/view/NestedScrollingParent', b'androidx/core/view/NestedScrollingParent'),
           (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat')]


def jetify(data):
    """Points a class built on the support library at AndroidX (its constant pool's names)."""
    if b'android/support/' not in data:
        return data
    out, pos = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + n]
            for old, new in SUPPORT:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
            i += 1 if tag not in (5, 6) else 2
            continue
        i += 1
    return bytes(out + data[pos:])


def unpack_jar(data, dest, key):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('.kotlin_module'):  # Kotlin finds top-level functions through these
                out = os.path.join(dest, 'META-INF', key + '-' + os.path.basename(n))
            elif n.endswith('/') or n.startswith('META-INF/') and not n.startswith('META-INF/services/'):
                continue
            else:
                out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            body = z.read(n)
            if n.endswith('.class') and not n.startswith(('android/support/', 'androidx/media/')):
                body = jetify(body)
            with open(out, 'wb') as f:
                f.write(body)


def unpack_aar(path, classes):
    key = aar_key(path)
    out = os.path.join(AAR_DIR, key)
    stamp = os.path.join(classes, '.aars', key)
    if stamp_ok(stamp, path + ' 2') and os.path.isdir(out):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(path) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            unpack_jar(jar, classes, key)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').write(path + ' 2')
    return out


def aar_package(out):
    m = re.search(r'package="([\w.]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


# ---------------------------------------------------------------- rewrites of library res for aapt 10
def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r'spec resource 0x\w+ android:(\w+)/(\S+):', out):
        names.add((m.group(1), m.group(2)))
    return names


API_DIR = re.compile(r'-v(\d+)(?:-|$)')


def rewrite_values(text, macros, fw, new_attrs, defined):
    text = re.sub(r'<macro\b[^>]*?(/>|>.*?</macro>)', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def attr(m):
        name = m.group(1)
        if ('attr', name) not in fw:
            new_attrs.add(name)
            return f'<attr name="android_{name}"/>'
        return f'<attr name="android:{name}"/>'
    text = re.sub(r'<attr\b(?=[^>]*name="android:(\w+)")[^>]*?(?:/>|>.*?</attr>)', attr, text, flags=re.S)
    text = dedupe_attrs(text, defined)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if ('attr', m.group(1)) in fw else '', text, flags=re.S)
    text = fix_refs(text, macros, fw)
    # an item whose value names a framework resource that API 29 lacks
    text = re.sub(r'<item\b[^>]*>\s*@android:(\w+)/(\w+)\s*</item>',
                  lambda m: m.group(0) if (m.group(1), m.group(2)) in fw else '', text)
    text = re.sub(r'<(color|drawable)\s+name="([^"]+)"\s*>\s*@android:color/(\w+)\s*</\1>',
                  lambda m: m.group(0) if ('color', m.group(3)) in fw else f'<{m.group(1)} name="{m.group(2)}">#FF808080</{m.group(1)}>',
                  text)
    return text


ATTR_DEF = re.compile(r'<attr\b(?=[^>]*name="(\w+)")([^>]*?)(/>|>(.*?)</attr>)', re.S)


def dedupe_attrs(text, defined):
    """Keeps the first definition of an attribute (format or values) that several libraries give."""
    def inside(block):
        def one(m):
            if 'format=' not in m.group(2) and m.group(3) == '/>':
                return m.group(0)
            if m.group(1) in defined:
                return f'<attr name="{m.group(1)}"/>'
            defined.add(m.group(1))
            return m.group(0)
        return ATTR_DEF.sub(one, block)

    def outside(part):
        def one(m):
            if m.group(1) in defined:
                return ''
            defined.add(m.group(1))
            return m.group(0)
        return ATTR_DEF.sub(one, part)
    out, pos = [], 0
    for m in re.finditer(r'<declare-styleable\b.*?</declare-styleable>', text, re.S):
        out.append(outside(text[pos:m.start()]))
        out.append(inside(m.group(0)))
        pos = m.end()
    out.append(outside(text[pos:]))
    return ''.join(out)


def fix_refs(text, macros, fw):
    for _ in range(10):
        new = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    text = re.sub(r'"\?android:attr/(\w+)"', lambda m: m.group(0) if ('attr', m.group(1)) in fw else '"@null"', text)
    text = re.sub(r'"@android:color/(\w+)"', lambda m: m.group(0) if ('color', m.group(1)) in fw else '"#FF808080"', text)
    return text


def rewrite_xml(path, text, macros, fw, extra_files):
    text = fix_refs(text, macros, fw)
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if ('attr', m.group(1)) in fw else '', text)
    if 'aapt:attr' in text:
        text = extract_inline(path, text, extra_files)
    return text


def extract_inline(path, text, extra_files):
    for prefix, uri in NS.items():
        ET.register_namespace(prefix, uri)
    root = ET.fromstring(text)
    base = os.path.splitext(os.path.basename(path))[0]
    count = [0]

    def walk(el):
        for child in list(el):
            if child.tag == '{%s}attr' % NS['aapt']:
                name = child.get('name')
                inner = list(child)[0]
                walk(inner)
                count[0] += 1
                fname = f'{base}__{count[0]}'
                extra_files.append((fname, ET.tostring(inner, encoding='unicode')))
                el.remove(child)
                if name.startswith('android:'):
                    el.set('{%s}%s' % (NS['android'], name[8:]), '@drawable/' + fname)
                else:
                    el.set('{%s}%s' % (NS['app'], name.split(':')[-1]), '@drawable/' + fname)
            else:
                walk(child)
    walk(root)
    return ET.tostring(root, encoding='unicode')


def rewrite_res(aars, fw):
    """Copies each AAR's res to target/aar-res/<key>, rewritten for aapt 10."""
    macros = {}
    for out in aars:
        for f in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    new_attrs, defined = set(), set()
    dirs = []
    for out in aars:
        res = os.path.join(out, 'res')
        if not os.path.isdir(res):
            continue
        dest = os.path.join(RES_DIR, os.path.basename(out))
        dirs.append(dest)
        shutil.rmtree(dest, ignore_errors=True)
        os.makedirs(dest)
        for d in sorted(os.listdir(res)):
            m = API_DIR.search(d)
            if m and int(m.group(1)) > 29:
                continue
            os.makedirs(os.path.join(dest, d), exist_ok=True)
            extra = []
            for f in os.listdir(os.path.join(res, d)):
                src = os.path.join(res, d, f)
                if not f.endswith('.xml'):
                    shutil.copy(src, os.path.join(dest, d, f))
                    continue
                text = open(src, encoding='utf-8').read()
                if d.startswith('values'):
                    text = rewrite_values(text, macros, fw, new_attrs, defined)
                else:
                    text = rewrite_xml(src, text, macros, fw, extra)
                open(os.path.join(dest, d, f), 'w', encoding='utf-8').write(text)
            for name, body in extra:
                dd = os.path.join(dest, 'drawable' + d[len(d.split('-')[0]):])
                os.makedirs(dd, exist_ok=True)
                open(os.path.join(dd, name + '.xml'), 'w', encoding='utf-8').write(body)
    if new_attrs and dirs:
        os.makedirs(os.path.join(dirs[-1], 'values'), exist_ok=True)
        with open(os.path.join(dirs[-1], 'values', 'android_attrs_after_api29.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(
                f'  <attr name="android_{a}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n'
                for a in sorted(new_attrs)) + '</resources>\n')
    return dirs


# ---------------------------------------------------------------- 3. aapt and the R classes
R_USE = re.compile(r'(?:import\s+([\w.]+)\.R(?:\$\w+|\.\w+)?\s*;?\s*$)|(?:\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.[a-z]+\.)', re.M)
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
BARE_R = re.compile(r'(?<![\w.$])R\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|navigation|plurals|raw|string|style|styleable|xml)\.')


def app_r_packages(files):
    pkgs, own = set(), set()
    for rel in files:
        if not rel.endswith(('.kt', '.java')):
            continue
        base = os.path.basename(rel)
        text = open(os.path.join(COPY, rel), encoding='utf-8', errors='replace').read()
        m = PACKAGE.search(text)
        pkg = m.group(1) if m else ''
        if base == 'R.java' or base.startswith('R$'):
            own.add(pkg)
            continue
        for m in R_USE.finditer(text):
            pkgs.add(m.group(1) or m.group(2))
        if BARE_R.search(text) and not re.search(r'^\s*import\s+[\w.]+\.R\s*;?\s*$', text, re.M):
            pkgs.add(pkg)
    return {p for p in pkgs if p and not p.startswith('android.')} - own


def read_rtxt(path):
    rows = []
    for line in open(path, encoding='utf-8'):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
        if m:
            rows.append(m.groups())
    return rows


def write_r(pkg, rows, values, out_dir):
    by_type = {}
    for kind, typ, name, val in rows:
        by_type.setdefault(typ, []).append((kind, name, values.get((typ, name), val)))
    lines = [f'package {pkg};\n\npublic final class R {{']
    for typ in sorted(by_type):
        lines.append(f'  public static final class {typ} {{')
        for kind, name, val in by_type[typ]:
            if kind == 'int[]':
                lines.append(f'    public static int[] {name} = {val};')
            else:
                lines.append(f'    public static int {name} = {val};')
        lines.append('  }')
    lines.append('}\n')
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines))


def main():
    files = copy_sources()
    # classes compiled from files that have since gone back on the list must not linger
    built = digest(*sorted(files))
    built_stamp = os.path.join(CLASSES, '.sources')
    if not stamp_ok(built_stamp, built):
        shutil.rmtree(CLASSES, ignore_errors=True)
        os.makedirs(CLASSES)
        open(built_stamp, 'w').write(built)
    main_aars = aar_list('aars.txt')
    test_aars = aar_list('test-aars.txt')
    outs = [unpack_aar(p, CLASSES) for p in main_aars]
    for p in test_aars:
        unpack_aar(p, TEST_CLASSES)

    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(ROOT, 'src/main/res')
    app_assets = os.path.join(ROOT, 'src/main/assets')
    res_stamp = os.path.join(TARGET, 'aar-res.stamp')
    key = digest(*main_aars, open(__file__, 'rb').read())
    if stamp_ok(res_stamp, key):
        dirs = [os.path.join(RES_DIR, os.path.basename(o)) for o in outs if os.path.isdir(os.path.join(o, 'res'))]
    else:
        dirs = rewrite_res(outs, framework_names())
        open(res_stamp, 'w').write(key)

    packages = sorted(app_r_packages(files))
    r_key = digest(key, tree_digest(app_res), tree_digest(app_assets), open(manifest, 'rb').read(), ','.join(packages))
    r_stamp = os.path.join(CLASSES, '.r')
    if stamp_ok(r_stamp, r_key):
        return
    gen = os.path.join(TARGET, 'gen-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    for d in dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    rows = read_rtxt(os.path.join(gen, 'R.txt'))
    values = {(typ, name): val for _, typ, name, val in rows}
    java = os.path.join(TARGET, 'gen-r-java')
    shutil.rmtree(java, ignore_errors=True)
    done = set()
    for pkg, out in [(aar_package(o), o) for o in outs]:
        rtxt = os.path.join(out, 'R.txt')
        if pkg and pkg not in done and os.path.exists(rtxt) and pkg not in packages:
            write_r(pkg, read_rtxt(rtxt), values, java)
            done.add(pkg)
    for pkg in packages:
        write_r(pkg, rows, values, java)
    srcs = glob.glob(os.path.join(java, '**', 'R.java'), recursive=True)
    with open(os.path.join(TARGET, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(srcs))
    r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES,
                        '@' + os.path.join(TARGET, 'r-sources.txt')], capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('javac of R failed')
    open(r_stamp, 'w').write(r_key)


if __name__ == '__main__':
    main()
