package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

public class VOVQuizSResultResultModel {
}
