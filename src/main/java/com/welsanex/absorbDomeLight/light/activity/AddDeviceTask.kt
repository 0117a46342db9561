/*
 * Runnable that builds an update-params command from the mesh credentials, the newly allocated
 * address and the scanned device, then connects and submits it to the light service.
 */
package com.welsanex.absorbDomeLight.light.activity

import com.welsanex.absorbDomeLight.light.CommandFactory
import com.welsanex.absorbDomeLight.light.TelinkLightService
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.logging.event.LeScanEvent

internal class AddDeviceTask(
    private val mesh: Mesh?,
    private val address: Int,
    private val event: LeScanEvent
) : Runnable {

    override fun run() {
        val command = CommandFactory.createUpdateParams()
        command.setIp(mesh?.ip)
        command.setMac(mesh?.mac)
        command.setName(mesh?.name)
        command.setPassword(mesh?.password)
        command.setMeshAddress(address)
        // Only the single device from this scan event is sent with the new address.
        command.setDevices(arrayOf(event.getInfo()))
        TelinkLightService.Instance().connect(true)
        TelinkLightService.Instance().addDevice(command)
    }
}
