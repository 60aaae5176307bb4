/*
 * Extends ArrayList so that Gson can read the ProgramResponse element type from the generic
 * superclass of a concrete class.
 */
package com.sylatix.compass.data.model.service.response

class ProgramConfigurationResponse : java.util.ArrayList<ProgramResponse>()
