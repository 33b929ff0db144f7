#!/usr/bin/env python3
"""Finds which files of the three parts compile together, by compiling them with javac until nothing fails.

Starts from build/exclude-base-NNN.txt (the other copies of duplicated classes, the frame's pieces and the
files left out for good), drops every file that javac reports an error in, and compiles again until the rest
compiles. --write stores the result in build/exclude-NNN.txt (the lists the Maven build reads); without it,
the lists stay as they are and the remaining errors of the files under --show are printed.
Usage: python3 build/excludes.py [--write [--out DIR]] [--tmp DIR] [--show PATH-PREFIX ...]
(mvn -Dexclude.dir=DIR -Dbuild.dir=DIR2 verify builds with the lists in DIR, into DIR2.)
"""
import argparse, os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
parts = ['001', '002', '003']
ap = argparse.ArgumentParser()
ap.add_argument('--write', action='store_true')
ap.add_argument('--tmp', default='/tmp/excludes-' + str(os.getuid()))
ap.add_argument('--show', nargs='*', default=[])
ap.add_argument('--out', default=os.path.join(root, 'build'), help='folder the lists are written to')
args = ap.parse_args()
cpfile = os.path.join(args.tmp, 'cp.txt')
os.makedirs(args.tmp, exist_ok=True)
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime(os.path.join(root, 'pom.xml')):
    subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(root, 'pom.xml'), 'dependency:build-classpath',
                    '-Dmdep.outputFile=' + cpfile], check=True)
cp = open(cpfile).read().strip()


def listed(name):
    path = os.path.join(root, 'build', name)
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')} if os.path.exists(path) else set()


excluded = {p: listed('exclude-base-%s.txt' % p) for p in parts}
while True:
    src = os.path.join(args.tmp, 'src')
    shutil.rmtree(src, ignore_errors=True)
    origin = {}
    for p in parts:
        base = os.path.join(root, p + '_org', 'src', 'main', 'java')
        for d, _, fs in os.walk(base):
            for f in fs:
                rel = os.path.relpath(os.path.join(d, f), base)
                if f.endswith('.java') and rel not in excluded[p]:
                    dst = os.path.join(src, rel)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy(os.path.join(d, f), dst)
                    origin[rel] = p
    with open(os.path.join(args.tmp, 'files'), 'w') as f:
        f.write('\n'.join(os.path.join(src, r) for r in origin))
    out = os.path.join(args.tmp, 'classes')
    shutil.rmtree(out, ignore_errors=True)
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-proc:none', '-cp', cp, '-d', out, '@' + os.path.join(args.tmp, 'files')],
                       capture_output=True, text=True)
    errors = r.stderr.replace(src + os.sep, '')
    bad = set(re.findall(r'^(\S+\.java):\d+: error', errors, re.M))
    shown = [b for b in sorted(bad) if any(b.startswith(s) for s in args.show)]
    if shown:
        for block in re.split(r'(?m)^(?=\S+\.java:\d+: error)', errors):
            if any(block.startswith(b + ':') for b in shown):
                sys.stdout.write(block)
    print('%d files compile, %d more fail' % (len(origin) - len(bad), len(bad)), file=sys.stderr)
    if not bad:
        break
    for b in bad:
        excluded[origin[b]].add(b)
for p in parts:
    base = listed('exclude-base-%s.txt' % p)
    print('%s: %d left out (%d of them listed in the base list)' % (p, len(excluded[p]), len(base)))
    if args.write:
        os.makedirs(args.out, exist_ok=True)
        with open(os.path.join(args.out, 'exclude-%s.txt' % p), 'w') as f:
            f.write(''.join(x + '\n' for x in sorted(excluded[p])))
