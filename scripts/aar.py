"""Build step (generate-sources): puts the classes of every AAR in target/aar on the class path
(target/classes) and runs aapt once, making R for the app and for each AAR's package, and
target/resources.ap_ for Robolectric. The support library's AARs go to aapt before the androidx
ones, and an attr that both define is kept once (the definition with most enum/flag values)."""
import glob, os, re, subprocess, zipfile

ATTR = re.compile(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', re.S)
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)


def keep_each_attr_once(res_dirs):
    files = {f: open(f, encoding='utf-8').read()
             for res in res_dirs for f in sorted(glob.glob(os.path.join(res, 'values*', '*.xml')))}
    best = {}
    for f, text in files.items():
        for m in ATTR.finditer(text):
            tag = m.group(0)
            values = tag.count('<enum') + tag.count('<flag')
            if 'format=' in tag or values:
                name = re.search(r'name="([^"]+)"', tag).group(1)
                if name not in best or values > best[name][2]:
                    best[name] = (f, m.start(), values)
    for f, text in files.items():
        styleables = [s.span() for s in STYLEABLE.finditer(text)]

        def replace(m):
            tag = m.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            if name not in best or best[name][:2] == (f, m.start()) or not ('format=' in tag or '<enum' in tag or '<flag' in tag):
                return tag
            inside = any(a < m.start() < b for a, b in styleables)
            return '<attr name="%s"/>' % name if inside else ''
        changed = ATTR.sub(replace, text)
        if changed != text:
            open(f, 'w', encoding='utf-8').write(changed)

target = 'target'
packages, res_dirs, asset_dirs = [], [], []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar')), key=lambda a: os.path.basename(a).startswith('androidx')):
    out = os.path.join(target, 'aar-x', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(target, 'classes'),
                             [n for n in z.namelist() if not n.startswith('META-INF')])
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    assets = os.path.join(out, 'assets')
    if os.path.isdir(assets) and any(files for _, _, files in os.walk(assets)):
        asset_dirs.append(assets)  # e.g. libphonenumber's metadata, which CountryCodePicker reads

keep_each_attr_once(res_dirs)
os.makedirs(os.path.join(target, 'generated-sources', 'r'), exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-J', os.path.join(target, 'generated-sources', 'r'),
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for res in res_dirs:
    command += ['-S', res]
for assets in asset_dirs:
    command += ['-A', assets]
command += ['-I', '/usr/share/android-framework-res/framework-res.apk',
            '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(command, check=True)
