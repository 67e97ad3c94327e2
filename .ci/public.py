#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource res/ defines, pinned to its number in the R classes."""
import re,os,glob,sys
root=sys.argv[1] if len(sys.argv)>1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
def parseR(p):
    t=open(p,encoding='utf-8').read(); res={}
    for m in re.finditer(r'public static final class (\w+) \{',t):
        typ=m.group(1); start=m.end(); depth=1; i=start
        while depth:
            c=t[i]; depth+= c=='{'; depth-= c=='}'; i+=1
        body=re.sub(r'/\*.*?\*/','',t[start:i],flags=re.S); body=re.sub(r'//[^\n]*','',body)
        d=res.setdefault(typ,{})
        for n,v in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;',body): d[n]=int(v,0)
    return res
R=parseR(root+'/src/main/java/com/velverio/iqdii/R.java')
for typ,d in parseR(root+'/src/main/java/com/fennoto/fmx/R.java').items():
    for n,v in d.items(): R.setdefault(typ,{}).setdefault(n,v)
res=root+'/src/main/res'; defined=set()
tagtype={'string':'string','color':'color','dimen':'dimen','string-array':'array','integer-array':'array','array':'array','style':'style','attr':'attr','bool':'bool','integer':'integer','drawable':'drawable'}
for f in glob.glob(res+'/values*/*.xml'):
    if f.endswith('public.xml'): continue
    t=open(f,encoding='utf-8').read()
    for tag,n in re.findall(r'<(string-array|integer-array|string|color|dimen|array|style|attr|bool|integer|drawable)\s[^>]*?name="([^"]+)"',t):
        defined.add((tagtype[tag],n))
    for ty,n in re.findall(r'<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"',t)+[(b,a) for a,b in re.findall(r'<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"',t)]:
        defined.add((ty,n))
    for blk in re.findall(r'<declare-styleable.*?</declare-styleable>',t,flags=re.S):
        for n in re.findall(r'<attr\s+name="(\w+)"\s+format',blk): defined.add(('attr',n))
for d in glob.glob(res+'/*/'):
    typ=os.path.basename(d.rstrip('/')).split('-')[0]
    if typ=='values': continue
    for f in os.listdir(d): defined.add((typ,f.split('.')[0]))
    for f in glob.glob(d+'*.xml'):
        for n in re.findall(r'@\+id/(\w+)',open(f,encoding='utf-8').read()): defined.add(('id',n))
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Made by the build from the R classes: every resource res/ defines, at the number the code was compiled with. -->','<resources>']
miss=[]
for typ,n in sorted(defined):
    v=R.get(typ,{}).get(n)
    if v is None: miss.append(typ+'/'+n); continue
    out.append('    <public type="%s" name="%s" id="0x%08x" />'%(typ,n,v))
out.append('</resources>\n')
open(res+'/values/public.xml','w').write('\n'.join(out))
if miss: print('not in R (left unpinned):',' '.join(miss))
