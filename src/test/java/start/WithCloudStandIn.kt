package start

import cloud.CloudServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class of the kernel's start against the cloud stand-in ([cloud]), one for the class: the start reads its address. */
abstract class WithCloudStandIn {
    companion object {
        lateinit var cloud: CloudServer

        @BeforeClass @JvmStatic
        fun startCloud() {
            cloud = CloudServer().begin()
            System.setProperty("compass.cloud.url", cloud.url())
        }

        @AfterClass @JvmStatic
        fun stopCloud() {
            cloud.stop()
            System.clearProperty("compass.cloud.url")
        }
    }
}
