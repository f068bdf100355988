#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin at generate-sources).

Puts the classes of every AAR into target/classes, compiles the app's resources and those of the
AARs with Debian's aapt (v1) into target/resources.ap_, and writes the R classes: the app's from
aapt, one per library package from that library's R.txt with the app's ids.
aapt v1 predates some forms that today's AARs use; those are rewritten in a copy under target/.

Usage: python3 tools/aapt_build.py FRAMEWORK_RES_APK   (from the project folder)
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = "target"
GEN = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")
QUALIFIER_API = re.compile(r"-v(\d+)$")


def aar_list(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack(aar):
    out = os.path.join(TARGET, "aars", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return out


def extract_classes(folder):
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith(".class") and not entry.startswith("META-INF"):
                    dest = os.path.join(CLASSES, entry)
                    if not os.path.exists(dest):
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, "wb") as f:
                            f.write(z.read(entry))


def fix_values(text, macros):
    """Rewrites aapt2-only forms of a values file into forms aapt v1 reads."""
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros["@macro/" + name] = value.strip()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    # aapt v1 has no fraction dimens: their references get the value itself.
    for name, value in re.findall(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', text):
        macros["@dimen/" + name] = value
    text = re.sub(r'\s*<dimen name="[^"]+">[0-9.]+%</dimen>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # aapt v1 allows no format on android: attributes, and knows no android:lStar (API 31).
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    return text


def inline_macros(text, macros):
    for _ in range(5):
        new = re.sub(r"@(?:macro|dimen)/[A-Za-z0-9_.]+", lambda m: macros.get(m.group(0), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def copy_res(src, dest, is_app=False):
    """Copies a res folder, leaving out -v30+ folders and rewriting what aapt v1 can't read."""
    macros = {}
    files = []
    for folder in sorted(os.listdir(src)):
        api = QUALIFIER_API.search(folder)
        if api and int(api.group(1)) >= 30:
            continue
        out_folder = folder
        if folder.startswith("navigation"):
            # aapt v1 has no navigation type: the graph is linked as an xml resource.
            out_folder = "xml" + folder[len("navigation"):]
        for name in os.listdir(os.path.join(src, folder)):
            files.append((os.path.join(src, folder, name), os.path.join(dest, out_folder, name)))
    texts = {}
    for s, d in files:
        if s.endswith(".xml"):
            text = open(s, encoding="utf-8").read()
            if "/values" in s:
                text = fix_values(text, macros)
            texts[d] = text
    for s, d in files:
        os.makedirs(os.path.dirname(d), exist_ok=True)
        if d in texts:
            text = inline_macros(texts[d], macros)
            text = text.replace("@navigation/", "@xml/")
            if "/values" not in d:
                # aapt v1 fails on forward references to ids declared later in the file.
                text = text.replace('"@id/', '"@+id/')
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)
        else:
            shutil.copyfile(s, d)


def read_symbols(path):
    """R.txt -> {(type, name): (java type, value)}"""
    symbols = {}
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, names, app):
    by_type = {}
    for (kind, name), (jtype, _) in names.items():
        value = app.get((kind, name))
        if value is None:
            # A styleable index for an attribute left out (android:lStar) reads its plain twin.
            twin = app.get((kind, name.replace("_android_", "_"))) if kind == "styleable" else None
            value = twin or (jtype, "{ }" if jtype == "int[]" else "0")
        by_type.setdefault(kind, []).append("    public static %s %s = %s;" % (value[0], name, value[1]))
    body = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        body.append("  public static final class %s {" % kind)
        body += sorted(by_type[kind])
        body.append("  }")
    body.append("}")
    path = os.path.join(GEN, package.replace(".", os.sep), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(body) + "\n")


def newest(paths):
    stamp = 0
    for p in paths:
        for root, _, files in os.walk(p):
            for f in files:
                stamp = max(stamp, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(p):
            stamp = max(stamp, os.path.getmtime(p))
    return stamp


def main():
    framework = sys.argv[1]
    main_aars = aar_list("aars-main.txt")
    test_aars = aar_list("aars-test.txt")
    folders = {aar: unpack(aar) for aar in dict.fromkeys(main_aars + test_aars)}
    for folder in folders.values():
        extract_classes(folder)

    apk = os.path.join(TARGET, "resources.ap_")
    inputs = ["src/main/res", "src/main/AndroidManifest.xml", "tools/aapt_build.py"] + main_aars
    if os.path.exists(apk) and os.path.getmtime(apk) >= newest(inputs):
        return
    res_root = os.path.join(TARGET, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    copy_res("src/main/res", os.path.join(res_root, "app"), True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", framework, "-F", apk, "-J", GEN,
           "--output-text-symbols", TARGET, "-S", os.path.join(res_root, "app")]
    libraries = []
    for aar in main_aars:
        folder = folders[aar]
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(res_root, os.path.basename(folder))
            copy_res(res, dest)
            cmd += ["-S", dest]
        if os.path.exists(os.path.join(folder, "R.txt")):
            manifest = open(os.path.join(folder, "AndroidManifest.xml")).read()
            libraries.append((re.search(r'package="([^"]+)"', manifest).group(1),
                              os.path.join(folder, "R.txt")))
    os.makedirs(GEN, exist_ok=True)
    subprocess.run(cmd, check=True)
    app = read_symbols(os.path.join(TARGET, "R.txt"))
    packages = {}
    for package, rtxt in libraries:
        packages.setdefault(package, {}).update(read_symbols(rtxt))
    for package, names in packages.items():
        if package != "com.talsalix.ops":
            write_library_r(package, names, app)


if __name__ == "__main__":
    main()
