#!/usr/bin/env python3
"""Compiles src/main/res into target/resources.ap_ with the ids of the given R.java.

Debian's aapt always numbers a package 0x7f (or 0x00 with --shared-lib), while R.java's ids
are 0x35xxxxxx. So: pin every resource defined under src/main/res to R.java's value with a
generated public.xml, build with --shared-lib, then set the package id in resources.arsc to
0x35 and write the .ap_ back. Run from the project folder (the pom does it in generate-resources).
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(BASE, 'src/main/java/com/jd/lib/jdpaygeneral/R.java')
RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
TARGET = os.path.join(BASE, 'target')
MERGED = os.path.join(TARGET, 'aapt-res')
AP = os.path.join(TARGET, 'resources.ap_')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE_ID = 0x35

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'attr': 'attr',
              'drawable': 'drawable', 'fraction': 'fraction'}
ID_REF = re.compile(r'@\+id/([A-Za-z0-9_.]+)')


def read_r():
    """{type: {name: value}} from R.java, including the values assigned in static blocks."""
    values = {}
    current = None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            current = values.setdefault(m.group(1), {})
            continue
        m = re.match(r'\s*(?:public static final int )?(\w+)\s*=\s*(-?(?:0x[0-9a-fA-F]+|\d+))\s*;', line)
        if m and current is not None:
            current[m.group(1)] = int(m.group(2), 0) & 0xffffffff
    return values


def defined_resources(value_ids=None):
    """{(type, name)} defined by the files under src/main/res; ids declared in values go to value_ids."""
    found = set()
    if value_ids is None:
        value_ids = set()
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        if not os.path.isdir(path):
            continue
        rtype = folder.split('-')[0]
        for f in sorted(os.listdir(path)):
            file = os.path.join(path, f)
            if rtype == 'values':
                for el in ET.parse(file).getroot().iter():
                    name = el.get('name')
                    if not name or el.tag not in VALUE_TAGS and el.tag != 'item':
                        continue
                    if el.tag == 'item':
                        if el.get('type'):
                            found.add((el.get('type'), name))
                            if el.get('type') == 'id':
                                value_ids.add(name)
                        continue
                    if el.tag == 'attr' and name.startswith('android:'):
                        continue
                    found.add((VALUE_TAGS[el.tag], name))
            else:
                found.add((rtype, f.split('.')[0]))
                if f.endswith('.xml'):
                    text = open(file, encoding='utf-8').read()
                    found.update(('id', n) for n in ID_REF.findall(text))
    return found


def write_public(r, found, value_ids):
    missing = sorted('%s/%s' % t for t in found if t[1].replace('.', '_') not in r.get(t[0], {}))
    if missing:
        sys.exit('aapt.py: not in R.java (use only names R.java has): ' + ', '.join(missing))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for rtype, name in sorted(found):
        value = r[rtype][name.replace('.', '_')]
        if value >> 24 != PACKAGE_ID:
            sys.exit('aapt.py: %s/%s = 0x%08x is not in package 0x%02x' % (rtype, name, value, PACKAGE_ID))
        if rtype == 'id' and name not in value_ids:
            lines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, value))
    lines.append('</resources>')
    values = os.path.join(MERGED, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'zz_generated_public.xml'), 'w', encoding='utf-8') as out:
        out.write('\n'.join(lines) + '\n')


def set_package_id(arsc):
    """The package chunk follows the 12-byte table header and the global string pool."""
    data = bytearray(arsc)
    pool_size = struct.unpack_from('<I', data, 16)[0]
    offset = 12 + pool_size
    chunk_type = struct.unpack_from('<H', data, offset)[0]
    if chunk_type != 0x0200:
        sys.exit('aapt.py: no package chunk at %d in resources.arsc' % offset)
    struct.pack_into('<I', data, offset + 8, PACKAGE_ID)
    return bytes(data)


def main():
    r = read_r()
    value_ids = set()
    found = defined_resources(value_ids)
    shutil.rmtree(MERGED, ignore_errors=True)
    shutil.copytree(RES, MERGED)
    write_public(r, found, value_ids)
    if os.path.exists(AP):
        os.remove(AP)
    if subprocess.call(['aapt', 'package', '-f', '--shared-lib', '-M', MANIFEST, '-S', MERGED,
                        '-I', FRAMEWORK, '-F', AP]) != 0:
        sys.exit('aapt.py: aapt failed (messages above)')
    raw = AP + '.tmp'
    os.replace(AP, raw)
    with zipfile.ZipFile(raw) as src, zipfile.ZipFile(AP, 'w') as dst:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == 'resources.arsc':
                data = set_package_id(data)
            dst.writestr(info, data)
    os.remove(raw)
    print('aapt.py: %d resources pinned to R.java, wrote %s' % (len(found), os.path.relpath(AP, BASE)))


if __name__ == '__main__':
    main()
