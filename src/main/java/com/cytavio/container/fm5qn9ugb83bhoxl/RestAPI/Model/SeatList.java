package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

public class SeatList {
}
