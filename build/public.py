#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) from what src/main/res defines.

Each resource the app ships is pinned to the id that the committed R.java gives it (R.java's
anim block already moved to type 0x7f02 for aapt1). Ids declared in layouts with @+id/ are
declared again in ids.xml, since aapt refuses a public id that only a layout declares.
Run it after adding or removing a resource: python3 build/public.py
"""
import os, re, xml.etree.ElementTree as ET

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/valvavia/dollscary/R.java')).read()

ids = {}
for block in re.finditer(r'class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+);', block.group(2)):
        ids[(block.group(1), name)] = value

found, layout_ids = set(), set()
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        if kind == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for e in ET.parse(path).getroot():
                t = e.get('type') if e.tag == 'item' else e.tag
                t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
                found.add((t, e.get('name')))
        else:
            found.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                layout_ids.update(re.findall(r'@\+id/(\w+)', open(path).read()))
found |= {('id', i) for i in layout_ids}

def rid(k):
    return ids.get((k[0], k[1].replace('.', '_')))

missing = sorted(k for k in found if not rid(k) and k[0] != 'id')
pinned = sorted((k for k in found if rid(k)), key=rid)
with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in pinned:
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, rid((t, n))))
    out.write('</resources>\n')
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in pinned:
        if t == 'id':
            out.write('    <item type="id" name="%s"/>\n' % n)
    out.write('</resources>\n')
if missing:
    print('not in R.java (left unpinned):', ', '.join('%s/%s' % k for k in missing))
