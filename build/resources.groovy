// Runs in the generate-sources phase (gmavenplus), after build/android-libs.groovy has unpacked the Android
// libraries. Links the app's resources with Debian's aapt (v1):
//   src/main/AndroidManifest.xml + src/main/res + the res/ of every library named in target/aars.txt,
//   against /usr/share/android-framework-res/framework-res.apk (API 29).
// Produces
//   target/generated-sources/r/**/R.java  R classes, compiled by kotlinc and javac: each library whose AAR lists
//                                         resources gets the symbols of its R.txt (its classes read their own R
//                                         at run time); the app package, the other R packages that the code
//                                         imports or names and those of build/r-packages.txt get the whole
//                                         table; a package whose R.java the tree holds gets none;
//   target/resources.ap_                  the linked resources (resources.arsc, binary manifest, res/, assets/);
//   target/generated-test-resources/com/android/tools/test_config.properties  tells Robolectric to load them.
// Ids: the R classes in the tree (find src -name R.java) keep their numeric ids. A generated public.xml pins
// them for every name that has a resource, and gives every other resource an id that the tree does not use.
// Library resources that aapt v1 cannot link (aapt2-only tags, attributes newer than API 29, -v30+ folders)
// are filtered into target/res-work/libs; the originals are not touched.
import java.nio.file.Files
import java.nio.file.StandardCopyOption

def base = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'res-work')
def framework = '/usr/share/android-framework-res/framework-res.apk'
def genDir = new File(target, 'generated-sources/r')
def testRes = new File(target, 'generated-test-resources')
def apk = new File(target, 'resources.ap_')
def manifestIn = new File(base, 'src/main/AndroidManifest.xml')
def resIn = new File(base, 'src/main/res')
def assetsIn = new File(base, 'src/main/assets')
def scriptText = new File(base, 'build/resources.groovy').text
work.mkdirs()

project.addCompileSourceRoot(genDir.path)
def testResource = new org.apache.maven.model.Resource()
testResource.directory = testRes.path
project.addTestResource(testResource)

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.text
    [p.waitFor(), out]
}
def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }
if (!new File(framework).exists()) fail("resources: $framework is missing (apt-get install android-framework-res)")

// ---- inputs
def manifestText = manifestIn.text
def appPackage = (manifestText =~ /<manifest[^>]*\spackage="([^"]+)"/)[0][1]
def libs = new File(target, 'aars.txt').readLines()*.trim().findAll { it }
def libPackage = { String name ->
    def m = new File(target, "aars/$name/AndroidManifest.xml")
    m.exists() ? (m.text =~ /<manifest[^>]*\spackage="([^"]+)"/)[0][1] : null
}
def javaFiles = []
['src/main/java', 'stubs'].each { root ->
    def dir = new File(base, root)
    if (dir.exists()) dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.java') || f.name.endsWith('.kt')) javaFiles << f
    }
}
def treeRFiles = javaFiles.findAll { it.name == 'R.java' }
def resFiles = []
[resIn, assetsIn].each { d -> if (d.exists()) d.eachFileRecurse(groovy.io.FileType.FILES) { resFiles << it } }

// Nothing to do when no input changed since the last link.
def stampFile = new File(work, 'stamp')
def stamp = ([scriptText, manifestText, libs.join(','), new File(base, 'build/r-packages.txt').text]
        + treeRFiles.collect { it.path + ':' + it.text.md5() + ':' + new File(target, 'build-src/' + it.path.replaceFirst('^.*?/(src/main/java|stubs)/', '')).exists() }
        + resFiles.collect { it.path + ':' + it.length() + ':' + it.lastModified() }).join('\n').md5()
if (stampFile.exists() && stampFile.text == stamp && apk.exists() && genDir.exists()) {
    log.info('resources: up to date')
    return
}

// ---- the framework's attributes and public resources (API 29)
def fwList = new File(work, 'framework-resources.txt')
if (!fwList.exists()) {
    def (rc, out) = run(['aapt', 'dump', 'resources', framework])
    if (rc != 0) fail("resources: aapt dump of $framework failed:\n$out")
    def names = [] as Set
    out.eachLine { l ->
        def m = l =~ /spec resource 0x01\w+ android:(\w+\/[\w.]+): flags=0x(\w+)/
        if (m && (Long.parseLong(m[0][2], 16) & 0x40000000L)) names << m[0][1]
    }
    fwList.text = names.sort().join('\n') + '\n'
}
def fwPublic = fwList.readLines() as Set
def fwAttr = fwPublic.findAll { it.startsWith('attr/') }.collect { it.substring(5) } as Set
// true when a value names a framework resource or attribute that API 29 lacks
def badRef = { String v ->
    (v =~ /[@?]\+?android:(?:(\w+)\/)?([\w.]+)/).any { r -> !fwPublic.contains((r[1] ?: 'attr') + '/' + r[2]) }
}

// ---- 1. filter the libraries' res/ into target/res-work/libs/<name>/res
def filterStamp = scriptText.md5()
def filterXml = { String text, Map macros ->
    // aapt2-only tags
    text = text.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
    text = text.replaceAll(/(?s)<(public-group|staging-public-group|staging-public-group-final|overlayable)\b.*?<\/\1>/, '')
    text = text.replaceAll(/<public\s[^>]*\/>/, '')
    text = text.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
    // <id name="x"/> -> <item type="id" name="x"/>
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*(?:\/>|>\s*<\/id>)/, '<item type="id" name="$1"/>')
    // a fraction held as a dimen
    text = text.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*<\/dimen>/, '<item type="dimen" name="$1" format="fraction">$2</item>')
    // style items and styleable entries for framework attributes that API 29 lacks
    text = text.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>(.*?)<\/item>/) { all, n, v ->
        (fwAttr.contains(n) && !badRef(v)) ? all : ''
    }
    text = text.replaceAll(/<attr\s+([^>]*?)\/>/) { all, attrs ->
        def m = attrs =~ /name="android:(\w+)"/
        if (!m) return all
        fwAttr.contains(m[0][1]) ? "<attr name=\"android:${m[0][1]}\"/>" : ''
    }
    // ids that aapt2 learns from the whole table; aapt v1 wants them created where they are named
    text = text.replaceAll(/="@id\//, '="@+id/')
    // attributes of other XML files (layouts, drawables, colours, ...)
    text = text.replaceAll(/\s(android|app):(\w+)="([^"]*)"/) { all, ns, n, v ->
        if (ns == 'android' && !fwAttr.contains(n)) return ''
        badRef(v) ? '' : all
    }
    text
}
def filteredLibs = []
libs.each { name ->
    def src = new File(target, "aars/$name/res")
    if (!src.exists()) return
    def dst = new File(work, "libs/$name/res")
    def done = new File(work, "libs/$name/.done")
    filteredLibs << dst
    if (done.exists() && done.text == filterStamp) return
    dst.deleteDir()
    def macros = [:]
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml')) (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    src.eachDir { dir ->
        def v = (dir.name =~ /-v(\d+)(?:-|$)/)
        if (v && (v[0][1] as int) >= 30) return
        dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def out = new File(dst, src.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) out.text = filterXml(f.text, macros)
            else Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
    done.parentFile.mkdirs()
    done.text = filterStamp
}

// ---- 2. the R classes in the tree: package, and type/name -> id
def treeIds = [:]          // "type/name" -> id
def treePackages = [] as Set         // packages whose R.java the tree holds
def treePackagesBuilt = [] as Set    // ... and the build compiles (left-out.txt does not name it)
treeRFiles.each { f ->
    def text = f.text.replaceAll(/(?s)\/\*.*?\*\//, '').replaceAll(/\/\/[^\n]*/, '')
    def pkg = (text =~ /package\s+([\w.]+)\s*;/)[0][1]
    treePackages << pkg
    if (new File(target, 'build-src/' + pkg.replace('.', '/') + '/R.java').exists()) treePackagesBuilt << pkg
    def cls = text =~ /static\s+final\s+class\s+(\w+)\s*\{/
    cls.each { m ->
        def type = m[1]
        int start = text.indexOf(m[0]) + m[0].length(), depth = 1, i = start
        while (depth > 0 && i < text.length()) { def c = text.charAt(i++); if (c == '{') depth++; else if (c == '}') depth-- }
        def body = text.substring(start, i - 1)
        if (type == 'styleable') {
            // attrs named by styleable indices: Foo_bar = n -> attr bar = Foo[n]
            def arrays = [:]
            (body =~ /(?s)int\s*\[\]\s*(\w+)\s*=\s*(?:new\s+int\s*\[\]\s*)?\{(.*?)\}/).each { a ->
                arrays[a[1]] = a[2].split(',')*.trim().findAll { it }.collect { Long.decode(it) as int }
            }
            (body =~ /int\s+(\w+)\s*=\s*(\d+)\s*;/).each { e ->
                def name = e[1], idx = e[2] as int
                def owner = arrays.keySet().findAll { name.startsWith(it + '_') }.max { it.length() }
                if (owner == null) return
                def attr = name.substring(owner.length() + 1)
                def values = arrays[owner]
                if (!attr.startsWith('android_') && idx < values.size() && (values[idx] >>> 24) == 0x7f) {
                    treeIds["attr/$attr"] = values[idx]
                }
            }
        } else {
            (body =~ /int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/).each { e ->
                treeIds["$type/${e[1]}"] = Long.decode(e[2]) as int
            }
        }
    }
}

// ---- 3. R packages: each library's gets the symbols of its R.txt (as the Android Gradle plugin does); the
//      others that the code imports or names, build/r-packages.txt's and the app's get the whole table; the
//      tree's are left alone
def codePackages = [appPackage] as TreeSet
javaFiles.each { f ->
    def text = f.text
    (text =~ /(?m)^\s*import\s+([\w.]+)\.R\s*;?\s*$/).each { codePackages << it[1] }
    (text =~ /\b((?:[a-z_]\w*\.)+)R\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\.\w/).each {
        codePackages << it[1][0..-2]
    }
}
new File(base, 'build/r-packages.txt').eachLine { l -> l = l.trim(); if (l && !l.startsWith('#')) codePackages << l }
def libSymbols = [:] as TreeMap      // package -> [type/name]
libs.each { name ->
    def rtxt = new File(target, "aars/$name/R.txt")
    def pkg = libPackage(name)
    if (!pkg || !rtxt.exists() || rtxt.length() == 0) return
    def keys = libSymbols.computeIfAbsent(pkg) { [] as Set }
    rtxt.eachLine { l -> def w = l.split(' '); if (w.length > 2) keys << "${w[1]}/${w[2]}".toString() }
}
// A library reads its R at run time: while the tree's R of a library package is left out of the build, the
// library's R is generated (with the tree's ids, pinned above); it stops when the tree's own R compiles.
libSymbols.keySet().removeAll(treePackagesBuilt)
codePackages.removeAll(treePackages + libSymbols.keySet() + ['android'])

// ---- 4. manifest and assets as aapt and Robolectric read them
def manifest = new File(work, 'AndroidManifest.xml')
manifest.text = manifestText.replace('${applicationId}', appPackage)
def assets = new File(work, 'assets')
assets.deleteDir()
assets.mkdirs()
if (assetsIn.exists()) assetsIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def out = new File(assets, assetsIn.toPath().relativize(f.toPath()).toString())
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

// ---- 5. link: first to learn which resources exist, then with the tree's ids pinned
def publicRes = new File(work, 'public-res')
def publicXml = new File(publicRes, 'values/public.xml')
publicXml.parentFile.mkdirs()
def resDirs = [publicRes] + (resIn.exists() ? [resIn] : []) + filteredLibs
def link = { File symbols, File javaOut, List extra, Closure onUndeclared ->
    symbols.mkdirs()
    javaOut.deleteDir()
    javaOut.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', manifest.path,
               '-I', framework, '-J', javaOut.path, '--output-text-symbols', symbols.path]
    resDirs.each { cmd += ['-S', it.path] }
    cmd += extra
    def (rc, out) = run(cmd)
    if (rc != 0) {
        // resources that aapt makes itself (inline <aapt:attr> drawables) cannot be declared public
        def undeclared = (out =~ /Public symbol (\w+)\/(\S+) declared here is not defined/).collect { "${it[1]}/${it[2]}".toString() }
        if (undeclared && onUndeclared) return onUndeclared(undeclared)
        fail("resources: aapt failed:\n" + out.readLines().findAll { it.trim() }.take(60).join('\n'))
    }
    def ids = [:]
    new File(symbols, 'R.txt').eachLine { l ->
        def p = l.split(' ')
        if (p[0] == 'int' && p[1] != 'styleable') ids["${p[1]}/${p[2]}"] = Long.decode(p[3]) as int
    }
    ids
}
publicXml.text = '<resources/>\n'
def existing = link(new File(work, 'pass1'), new File(work, 'pass1/gen'), [], null)
// Every resource gets a fixed id: the tree's R names keep theirs, the ids that src/main/res's own <public>
// entries give are kept, and all other resources take ids that neither of those uses, so that an id of the
// tree whose resource is not written yet names no other resource.
def typeId = { int id -> (id >>> 16) & 0xff }
def handPublic = [:]
if (resIn.exists()) resIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name.endsWith('.xml')) (f.text =~ /<public\s[^>]*>/).each { tag ->
        def attr = { n -> def m = tag =~ /\s$n="([^"]+)"/; m ? m[0][1] : null }
        if (attr('type') && attr('name') && attr('id')) handPublic["${attr('type')}/${attr('name')}".toString()] = Long.decode(attr('id')) as int
    }
}
def pinned = treeIds.findAll { k, v -> existing.containsKey(k) && !handPublic.containsKey(k) }
// aapt v1 stops ("First type is not attr!") when type id 1 holds anything but attr. The tree's ids put anim
// at 1 and attr at 4, so anim's tree ids cannot be kept; every type gets a public type id above 1.
def dropped = pinned.findAll { k, v -> typeId(v) == 1 }
dropped.keySet().each { pinned.remove(it) }
def typeOf = [:]    // type -> type id: the tree's where it has ids of the type (anim aside), else a free one
treeIds.each { k, v -> if (typeId(v) != 1) typeOf[k.split('/')[0]] = typeId(v) }
(pinned + handPublic).each { k, v -> typeOf[k.split('/')[0]] = typeId(v) }
def usedTypeIds = (typeOf.values() + treeIds.values().collect { typeId(it) }) as Set
def taken = [:].withDefault { [] as Set }     // type id -> entry indices that the tree or src/main/res name
(treeIds.values() + handPublic.values()).each { taken[typeId(it)] << (it & 0xffff) }
int nextType = 2
def nextEntry = [:].withDefault { 0 }
existing.keySet().sort().each { k ->
    if (pinned.containsKey(k) || handPublic.containsKey(k)) return
    def t = k.split('/')[0]
    if (!typeOf.containsKey(t)) {
        while (usedTypeIds.contains(nextType)) nextType++
        usedTypeIds << nextType
        typeOf[t] = nextType
    }
    int tid = typeOf[t]
    while (taken[tid].contains(nextEntry[tid])) nextEntry[tid]++
    taken[tid] << nextEntry[tid]
    pinned[k] = 0x7f000000 | (tid << 16) | nextEntry[tid]
}
// R.txt writes "a.b" as a_b: the real names come from the values files
def dotted = [:]
resDirs.each { d ->
    d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /\sname="([\w.]+\.[\w.]+)"/).each { dotted[it[1].replace('.', '_')] = it[1] }
        }
    }
}
// ids that only layouts create (@+id) can be public only when a values file declares them
def writePublic = {
    publicXml.text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by build/resources.groovy: the ids of the R classes in the tree, and fixed ids for all else -->\n<resources>\n' +
            pinned.keySet().findAll { it.startsWith('id/') }.collect { "  <item type=\"id\" name=\"${it.substring(3)}\"/>" }.sort().join('\n') + '\n' +
            pinned.collect { k, v -> def (t, n) = k.split('/'); "  <public type=\"$t\" name=\"${dotted[n] ?: n}\" id=\"0x${Integer.toHexString(v)}\"/>" }.sort().join('\n') +
            '\n</resources>\n'
}
writePublic()
apk.delete()
def extra = ['-F', apk.path]
if (assets.list()) extra += ['-A', assets.path]
def undeclaredNames = []
def finalIds = null
def relink
relink = { List names ->
    undeclaredNames += names
    names.each { pinned.remove(it) }
    writePublic()
    link(work, new File(work, 'gen'), extra, undeclaredNames.size() < 1000 ? relink : null)
}
finalIds = link(work, new File(work, 'gen'), extra, relink)

def moved = (pinned + handPublic).findAll { k, v -> !undeclaredNames.contains(k) }.findAll { k, v -> finalIds[k] != v }
if (moved) fail("resources: ids not kept: " + moved.keySet().take(10))
def byId = finalIds.collectEntries { k, v -> [v, k] }
def unbacked = treeIds.findAll { k, v -> !finalIds.containsKey(k) }
def reused = unbacked.findAll { k, v -> byId.containsKey(v) }
log.info("resources: ${finalIds.size()} resources; of the tree's ${treeIds.size()} R ids ${treeIds.count { k, v -> finalIds[k] == v }} are kept" +
        (dropped ? " (${dropped.size()} anim ids could not be kept)" : '') + "; " +
        "${unbacked.size()} have no resource yet" + (reused ? " (${reused.size()} of those ids name another resource)" : ''))

// ---- 6. R classes from aapt's R.txt
// Styleable entries for framework attributes newer than API 29 were filtered out for aapt; the libraries read
// them by index, so they go back in with the ids of the android-all on the class path (SDK 35).
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }?.file
def newAttrIds = [:]
def attrClass = null
if (androidAll) attrClass = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null).loadClass('android.R$attr')
def table = new LinkedHashMap()   // "type/name" -> value text
def styleables = new LinkedHashMap()  // name -> [attr name -> id]
String current = null
def arrayIds = []
new File(work, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m) return
    def (kind, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
    if (type != 'styleable') { table["$type/$name".toString()] = value; return }
    if (kind == 'int[]') {
        current = name
        arrayIds = (value =~ /0x[0-9a-fA-F]+/).collect { Long.decode(it) as int }
        styleables[name] = new LinkedHashMap()
    } else if (current && name.startsWith(current + '_')) {
        styleables[current][name.substring(current.length() + 1)] = arrayIds[value as int]
    }
}
libSymbols.values().each { keys ->
    keys.each { k ->
        if (!k.startsWith('styleable/')) return
        def n = k.substring(10)
        def owner = styleables.keySet().findAll { n.startsWith(it + '_android_') }.max { it.length() }
        if (owner == null) return
        def attr = n.substring(owner.length() + 1)
        if (styleables[owner].containsKey(attr)) return
        try {
            styleables[owner][attr] = attrClass.getField(attr.substring(8)).getInt(null)
            newAttrIds[attr] = true
        } catch (Exception ignored) {
        }
    }
}
styleables.each { name, attrs ->
    def sorted = attrs.entrySet().sort { a, b -> Integer.compareUnsigned(a.value, b.value) }
    table["styleable/$name".toString()] = '{ ' + sorted.collect { '0x' + Integer.toHexString(it.value) }.join(', ') + ' }'
    sorted.eachWithIndex { e, i -> table["styleable/${name}_${e.key}".toString()] = i as String }
}
genDir.deleteDir()
def writeR = { String pkg, Collection<String> keys ->
    def byType = new TreeMap()
    keys.each { k ->
        def (type, name) = k.split('/', 2)
        def v = table[k]
        if (v == null) {
            if (type == 'styleable') return
            v = '0'   // a symbol of the library that these resources lack: id 0, Resources.NotFoundException
        }
        byType.computeIfAbsent(type) { [] } << "        public static final int${v.startsWith('{') ? '[]' : ''} $name = $v;"
    }
    def out = new File(genDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "// Generated by build/resources.groovy from the linked resources (target/res-work/R.txt).\n"
        w << "package $pkg;\n\npublic final class R {\n    private R() {\n    }\n"
        byType.each { type, lines ->
            w << "\n    public static final class $type {\n        private $type() {\n        }\n\n"
            lines.each { w << it << '\n' }
            w << "    }\n"
        }
        w << "}\n"
    }
}
codePackages.each { writeR(it, table.keySet()) }
libSymbols.each { pkg, keys -> writeR(pkg, keys) }
log.info("resources: R classes for ${codePackages.size()} packages of the code (${codePackages.join(', ')}) and " +
        "${libSymbols.size()} libraries" + (newAttrIds ? "; framework attributes put back in styleables: ${newAttrIds.keySet().sort().join(', ')}" : ''))

// ---- 7. Robolectric's view of the build
def props = new File(testRes, 'com/android/tools/test_config.properties')
props.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_merged_assets'] = assets.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPackage
props.withWriter { p.store(it, 'generated by build/resources.groovy') }
stampFile.text = stamp
