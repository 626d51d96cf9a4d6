#!/usr/bin/env python3
"""Run by Maven (generate-sources) from the project dir: android-res.py <app package>.
Turns the AARs that maven-dependency-plugin copied to target/aars into
 - their classes (classes.jar, libs/*.jar) unpacked into target/classes, so kotlinc, javac and surefire see them;
 - R classes for the app (Debian's aapt v1) and for every library package, compiled into target/classes;
 - target/resources.ap_ (compiled resources + manifest) and com/android/tools/test_config.properties for Robolectric."""
import glob, os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

APP_PKG = sys.argv[1]
T, X, R = "target", "target/aar-x", "target/generated-sources/r"
FW = "/usr/share/android-framework-res/framework-res.apk"
STAMP = T + "/android-res.stamp"

def files(*roots):
    for r in roots:
        if os.path.isfile(r): yield r
        for d, _, fs in os.walk(r):
            for f in fs: yield os.path.join(d, f)

inputs = list(files("pom.xml", "android-res.py", "src/main/AndroidManifest.xml", "src/main/res", "src/main/assets", T + "/aars"))
if os.path.exists(STAMP) and max(map(os.path.getmtime, inputs)) < os.path.getmtime(STAMP):
    sys.exit(0)                                   # nothing changed since the last run
shutil.rmtree(X, True); shutil.rmtree(R, True); os.makedirs(R)

aars = sorted(glob.glob(T + "/aars/*.aar"))
names = [re.sub(r"-\d[^-]*(-[a-z]+\d*)?\.aar$", "", os.path.basename(a)) for a in aars]
if len(set(names)) != len(names): sys.exit("two versions of one AAR in target/aars: run mvn clean")
res_dirs, pkgs = [], set()
for aar in aars:
    d = X + "/" + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(d)
    for jar in glob.glob(d + "/classes.jar") + glob.glob(d + "/libs/*.jar"):
        with zipfile.ZipFile(jar) as z:
            for m in z.infolist():
                if m.filename.endswith(".kotlin_module"):   # kotlinc needs these; give each a unique name
                    m.filename = f"META-INF/{os.path.basename(d)}-{os.path.basename(jar)}.kotlin_module"
                z.extract(m, T + "/classes")
    if os.path.isdir(d + "/res"):
        res_dirs.append(d + "/res")
        pkgs.add(re.search(r'package="([^"]+)"', open(d + "/AndroidManifest.xml").read()).group(1))

# aapt v1 + the API 29 framework-res.apk do not understand some newer resource syntax: normalise it.
macros = {}
for r in res_dirs:
    for q in glob.glob(r + "/*"):                 # folders for API 30+ (values-v31, color-v31, ...)
        m = re.search(r"-v(\d+)(-|$)", os.path.basename(q))
        if m and int(m.group(1)) >= 30: shutil.rmtree(q)
    for v in glob.glob(r + "/values*/*.xml"):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(v, encoding="utf-8").read()))
def expand(s):                                     # <macro> (aapt2 only): inline its value
    for _ in range(5): s = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], s)
    return s
for f in (f for r in res_dirs for f in files(r) if f.endswith(".xml")):
    s0 = s = open(f, encoding="utf-8").read()
    s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
    s = expand(s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)       # <id> tag -> <item type="id">
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s) # no format on android: attrs
    s = s.replace('<attr name="android:lStar"/>', "")                               # API 31 attr (androidx.core)
    s = s.replace('"@id/', '"@+id/')                                                # forward id references
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    if s != s0: open(f, "w", encoding="utf-8").write(s)

# app R.java from aapt; the library packages get R classes that inherit its fields (one copy of the ids)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", "src/main/AndroidManifest.xml", "-I", FW, "-S", "src/main/res"]
for r in res_dirs: cmd += ["-S", r]
if os.path.isdir("src/main/assets"): cmd += ["-A", "src/main/assets"]
subprocess.run(cmd + ["-J", R, "-F", T + "/resources.ap_"], check=True)
app_r = f"{R}/{APP_PKG.replace('.', '/')}/R.java"
s = open(app_r).read().replace("public static final class", "public static class")
# androidx.core reads R.styleable.ColorStateListItem_android_lStar on API 31+: alias it to app:lStar
s = re.sub(r"(\n\s*public static final int )ColorStateListItem_lStar(\s*=\s*\d+;)",
           r"\g<0>\1ColorStateListItem_android_lStar\2", s)
open(app_r, "w").write(s)
types = re.findall(r"public static class (\w+) \{", s)
for pkg in sorted(pkgs - {APP_PKG}):
    os.makedirs(f"{R}/{pkg.replace('.', '/')}")
    with open(f"{R}/{pkg.replace('.', '/')}/R.java", "w") as out:
        out.write(f"package {pkg};\npublic final class R {{\n" + "".join(
            f"  public static final class {t} extends {APP_PKG}.R.{t} {{}}\n" for t in types) + "}\n")
subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", T + "/classes"] + list(files(R)), check=True)

os.makedirs(T + "/classes/com/android/tools", exist_ok=True)
with open(T + "/classes/com/android/tools/test_config.properties", "w") as p:
    p.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
            f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
            f"android_custom_package={APP_PKG}\n")

# The Android libraries are listed flat in pom.xml (their transitive resolution is switched off):
# warn when a listed library's own POM (already in ~/.m2) asks for something missing or newer.
NS, M2 = {"m": "http://maven.apache.org/POM/4.0.0"}, os.path.expanduser("~/.m2/repository")
vkey = lambda v: [int(x) if x.isdigit() else -1 for x in re.split(r"[.-]", v)]
get = lambda e, k, dflt="": e.findtext("m:" + k, dflt, NS)
listed = {(get(d, "groupId"), get(d, "artifactId")): (get(d, "version"), d.find("m:exclusions", NS) is not None)
          for d in ET.parse("pom.xml").getroot().findall("m:dependencies/m:dependency", NS)}
for (g, a), (v, flat) in listed.items():
    pom = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    if not flat or not os.path.exists(pom): continue
    for d in ET.parse(pom).getroot().findall("m:dependencies/m:dependency", NS):
        dg, da, dv = get(d, "groupId"), get(d, "artifactId"), get(d, "version").strip("[]()").split(",")[0]
        if get(d, "scope", "compile") == "test" or get(d, "optional") == "true" or da.startswith("kotlin-"): continue
        have = [listed[k][0] for k in ((dg, da), (dg, da + "-android"), (dg, da + "-jvm")) if k in listed]
        if not have: print(f"WARNING: {dg}:{da}:{dv} (needed by {a}:{v}) is not in pom.xml")
        elif "$" not in have[0] + dv and vkey(have[0]) < vkey(dv): print(f"WARNING: {dg}:{da} {have[0]} < {dv} (needed by {a}:{v})")
open(STAMP, "w").close()
