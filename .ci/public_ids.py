#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml (run by the build before aapt) so that every
resource in src/main/res that the first commit's R files name keeps its number there. Numbers the
code uses with no R name are pinned by hand with <public> beside their definitions."""
import glob, os, re

JAVA = "src/main/java/com/ixnonix/"
RES = "src/main/res/"
PUBLIC = RES + "values/public.xml"
IDS = RES + "values/ids.xml"

numbered = {}
for f, fixed in (("R.java", None), ("R$id.java", "id"), ("R$xml.java", "xml")):
	kind = fixed
	for line in open(JAVA + f):
		m = re.search(r"static final class (\w+)", line)
		if m:
			kind = m.group(1)
		m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
		if m and kind:
			numbered[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
value_ids = set()
for path in glob.glob(RES + "*/*"):
	folder = os.path.basename(os.path.dirname(path)).split("-")[0]
	name = os.path.basename(path).split(".")[0]
	if folder != "values":
		defined.add((folder, name))
	text = open(path, errors="replace").read()
	defined.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
	if folder == "values" and not path.endswith(("public.xml", "ids.xml")):
		for tag, attrs in re.findall(r"<(\w[\w-]*)\s([^>]*?)/?>", text):
			m = re.search(r'name="([\w.]+)"', attrs)
			if not m or tag in ("public", "enum", "flag"):
				continue
			t = re.search(r'type="(\w+)"', attrs)
			kind = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
				"item": t.group(1) if t else None}.get(tag, tag)
			if kind:
				defined.add((kind, m.group(1)))
			if kind == "id":
				value_ids.add(("id", m.group(1)))

kept = {key: numbered[key] for key in defined if key in numbered}

with open(PUBLIC, "w") as out:
	out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Numbers the code uses, and the first commit\'s R numbers; .ci/public_ids.py -->\n<resources>\n')
	for (t, n), i in sorted(kept.items(), key=lambda e: e[1]):
		out.write('\t<public type="%s" name="%s" id="0x%08x" />\n' % (t, n, i))
	out.write("</resources>\n")
with open(IDS, "w") as out:
	out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for t, n in sorted(k for k in kept if k[0] == "id" and k not in value_ids):
		out.write('\t<item type="id" name="%s" />\n' % n)
	out.write("</resources>\n")
