#!/usr/bin/env python3
"""Recomputes the second group of left-out.txt: every source file that compiles joins the build.

Run from the project root:  python3 tools/leftout.py
It builds with nothing left out but the fixed groups above the "Not yet compiling" line,
puts each file that the compilers report, and the files that depend on it (../shared/order.py's
graph), on the list, and builds again until the build passes.
"""
import collections, os, re, subprocess, sys

ROOT = os.getcwd()
PRE = 'src/main/java/'
LIST = os.path.join(ROOT, 'left-out.txt')
MARK = '# Not yet compiling'
ERR = re.compile(r'\[ERROR\] (?:file://)?' + re.escape(ROOT) + r'/target/src-main/([^:\s]+\.(?:kt|java))')

order = {}
exec(open(os.path.join(ROOT, '../shared/order.py')).read().split('\nif __name__')[0], order)
deps = order['graph'](order['read_files']())
users = collections.defaultdict(set)
for f, ds in deps.items():
    for d in ds:
        users[d].add(f)

header = open(LIST).read().split(MARK)[0]
fixed = {PRE + l.strip() for l in header.splitlines() if l.strip() and not l.startswith('#')}
excluded = set(fixed)
while True:
    open(LIST, 'w').write(header + MARK + ': they use classes, members or resources that are still missing\n'
                          + ''.join(f[len(PRE):] + '\n' for f in sorted(excluded - fixed)))
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
    bad = {PRE + m.group(1) for m in ERR.finditer(r.stdout + r.stderr)}
    print('left out', len(excluded), 'failing', len(bad), flush=True)
    if r.returncode == 0:
        break
    if not bad:
        sys.exit(r.stdout[-5000:])
    todo = list(bad)
    while todo:
        f = todo.pop()
        if f not in excluded:
            excluded.add(f)
            todo.extend(users.get(f, ()))
