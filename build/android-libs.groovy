// Runs in the initialize phase (gmavenplus). Two jobs:
// 1. Copies src/main/java and stubs/ into target/build-src, leaving out the files named in left-out.txt;
//    the pom's sourceDirectory points there, so kotlinc and javac both build exactly that set.
// 2. Maven puts no AAR on a class path and cannot resolve the androidx multiplatform POMs. This reads
//    android-libs.txt, collects the graph with Maven's own resolver, takes the highest version of each module
//    (explicit pins win, as Gradle does), unpacks each AAR (classes.jar, libs/*.jar, res/, R.txt) under
//    target/aars and adds the jars to the project's resolved artifacts.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)

// ---- 1. sources
def leftOut = [] as Set
new File(base, 'left-out.txt').eachLine { l ->
    l = l.trim()
    if (l && !l.startsWith('#')) leftOut << l.split(/\s+/)[0]
}
def src = new File(target, 'build-src')
src.deleteDir()
new File(target, 'classes').deleteDir() // class files of sources that are now left out must not stay on the class path
['src/main/java', 'stubs'].each { root ->
    def dir = new File(base, root)
    if (!dir.exists()) return
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = dir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (!(rel.endsWith('.java') || rel.endsWith('.kt'))) return
        if (leftOut.contains(root + '/' + rel)) return
        def out = new File(src, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}

// ---- 2. Android libraries
def system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.setDependencyGraphTransformer(null)
def repos = project.remoteProjectRepositories

def pins = [:]
def roots = []
new File(base, 'android-libs.txt').eachLine { l ->
    l = l.trim()
    if (!l || l.startsWith('#')) return
    def words = l.split(/\s+/) as List
    if (words[0] == 'pin') {
        def p = words[1].split(':')
        pins["${p[0]}:${p[1]}"] = p[2]
    } else {
        roots << [coords: words[0], transitive: !words.contains('notransitive'),
                  scope: words.contains('test') ? 'test' : 'compile']
    }
}
def pinned = { String g, String a, String v -> pins["$g:$a"] ?: pins["$g:*"] ?: v }

// module -> [version, scope]; the project's own dependencies are left to Maven
def own = project.artifacts.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def chosen = [:]
def offer = { String g, String a, String v, String scope ->
    def ga = "$g:$a".toString()
    if (own.contains(ga)) return
    v = pinned(g, a, v)
    def old = chosen[ga]
    if (old == null || new ComparableVersion(v) > new ComparableVersion(old.v)) {
        chosen[ga] = [g: g, a: a, v: v, scope: old && old.scope == 'compile' ? 'compile' : scope]
    } else if (scope == 'compile') {
        old.scope = 'compile'
    }
}
roots.each { r ->
    def p = r.coords.split(':')
    offer(p[0], p[1], p[2], r.scope)
    if (!r.transitive) return
    def request = new CollectRequest(new Dependency(new DefaultArtifact(r.coords), 'compile'), repos)
    def rootNode = system.collectDependencies(repoSession, request).root
    def seen = [] as Set
    def walk
    walk = { node ->
        node.children.each { child ->
            def art = child.artifact
            def key = "${art.groupId}:${art.artifactId}:${art.version}".toString()
            if (!seen.add(key)) return
            offer(art.groupId, art.artifactId, art.version, r.scope)
            walk(child)
        }
    }
    walk(rootNode)
}

def aars = new File(target, 'aars')
aars.mkdirs()
def added = new LinkedHashSet(project.artifacts)
def unpack = { File aar, String name ->
    def dir = new File(aars, name)
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.isDirectory()) return
                def n = e.name
                if (n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml'
                        || n.startsWith('libs/') || n.startsWith('res/') || n.startsWith('assets/')) {
                    def out = new File(dir, n)
                    out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
                }
            }
        }
        new File(dir, '.done').text = ''
    }
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    def libs = new File(dir, 'libs')
    if (libs.exists()) libs.eachFileMatch(~/.*\.jar/) { jars << it }
    jars
}
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def addJar = { String g, String a, String v, String scope, File jar, String classifier ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, jarHandler)
    art.file = jar
    art.resolved = true
    added << art
}
// AARs that Maven itself resolved (Robolectric's androidx.test:monitor): swap in their classes.jar
project.artifacts.findAll { it.type == 'aar' && it.file }.each { art ->
    unpack(art.file, "${art.groupId}_${art.artifactId}-${art.version}").eachWithIndex { jar, i ->
        addJar(art.groupId, art.artifactId, art.version, art.scope, jar, i == 0 ? 'classes' : "lib$i")
    }
}
def resDirs = []
chosen.values().each { m ->
    def file = null
    def ext = null
    for (e in ['aar', 'jar']) {
        try {
            file = system.resolveArtifact(repoSession, new ArtifactRequest(
                    new DefaultArtifact(m.g, m.a, e, m.v), repos, null)).artifact.file
            ext = e
            break
        } catch (Exception ignored) {
        }
    }
    if (file == null) {
        log.info("android-libs: no aar or jar for ${m.g}:${m.a}:${m.v} (pom only)")
        return
    }
    if (ext == 'jar') {
        addJar(m.g, m.a, m.v, m.scope, file, null)
    } else {
        def name = "${m.g}_${m.a}-${m.v}"
        unpack(file, name).eachWithIndex { jar, i -> addJar(m.g, m.a, m.v, m.scope, jar, i == 0 ? 'classes' : "lib$i") }
        if (m.scope == 'compile' && new File(aars, "$name/R.txt").exists()) resDirs << name
    }
}
project.setResolvedArtifacts(added)
new File(target, 'aars.txt').text = resDirs.join('\n') + '\n'
log.info("android-libs: ${chosen.size()} modules, ${added.size()} artifacts on the class path")
