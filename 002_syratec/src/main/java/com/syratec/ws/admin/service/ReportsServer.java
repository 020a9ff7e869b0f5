package com.syratec.ws.admin.service;

/**
 * Java representation of class ReportsServer
 */
public class ReportsServer {
}
